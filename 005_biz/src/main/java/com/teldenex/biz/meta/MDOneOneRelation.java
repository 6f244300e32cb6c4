package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta data to define a one to one relationship between two elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDOneOneRelation {
  /**
   * All the pendant hierarchical relation
   *
   * @return All the pendant hierarchical of this relation.
   */
  MDLink[] opposites() default {};

  /**
   * Opposite name.
   *
   * @return Opposite name.
   */
  String opposite() default "";

  /** Database column holding the reference. */
  String column() default "";

  /**
   * Opposite will be not set.
   *
   * @return True if no opposite will be set.
   */
  boolean inverse() default false;

  /**
   * Reference Clonage.
   *
   * @return If equals to true reference will be clone when clone parents.
   */
  boolean cascade() default false;
}
