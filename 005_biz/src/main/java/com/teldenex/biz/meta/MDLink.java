package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define a domain field as a link.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDLink {

	// Neither member has a default, so every use must set both. MDOneOneRelation.opposites holds
	// arrays of this annotation.
	Class<?> oClass();

	String relation();
}
