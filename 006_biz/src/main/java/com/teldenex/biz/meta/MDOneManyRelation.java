package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for one-to-many relation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDOneManyRelation {

	String opposite() default "";

	// Required, since it has no default.
	Class<?> elements();

	/** Column in list type (BizObject). */
	String refColumn() default "";

	String indexColumn() default "";

	/** Cascade insert and update. */
	boolean cascade() default false;

	String constantColumn() default "";

	// The default is 0, so an unset value cannot be told apart from an explicit 0.
	int constantValue() default 0;

}
