/*
 * Runtime field annotation for a one-to-one link. Every element has a default, so the annotation
 * can be placed without arguments.
 */
package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for one-to-one (unary link) relation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDOneOneRelation {

	// Each entry names an opposite class and relation; the list is empty by default.
	MDLink[] opposites() default {};
	
	String opposite() default "";

	String column() default "";

	boolean inverse() default false;

	boolean cascade() default false;

}
