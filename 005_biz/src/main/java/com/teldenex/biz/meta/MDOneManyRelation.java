package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-data annotation to define a dependency hierarchical relation between an MD field and objects of another type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDOneManyRelation {
  /**
   * Pendant name.
   *
   * @return Pendant name.
   */
  String opposite() default "";

  /**
   * Elements class type.
   *
   * @return Elements class reference.
   */
  Class<?> elements();

  /** Column of the element table referring to the owner. */
  String refColumn() default "";

  /** Column of the element table holding the position in the list. */
  String indexColumn() default "";

  /**
   * Reference Clonage.
   *
   * @return If equals to true reference will be clone when clone parents.
   */
  boolean cascade() default false;
}
