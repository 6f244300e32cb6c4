package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for many-to-many relation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDManyManyRelation {

	String opposite() default "";

	// This member is required. ManyManyRelation returns it as the target class and compares it for
	// recursion.
	Class<?> elements();

	/** Database table. */
	String table() default "";

	/** Reference column in database table. */
	String referenceColumn() default "";

	/** Element column in database table. */
	String elementColumn() default "";

	String indexColumn() default "";

	/** Cascade insert and update. */
	boolean cascade() default false;

	boolean visible() default true;
	
	// Read by ManyManyRelation.isClonageForced.
	boolean forceClonage() default false;

}
