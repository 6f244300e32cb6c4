package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read reflectively at runtime to find which relation field a method works on, and how.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RelationModifier {
	
	/**
	 * Defines field name of relation.
	 * 
	 * @return relation field name
	 */
	String relation();
	
	/**
	 * Defines operation the annotated method performs on the relation.
	 * 
	 * @return relation operation
	 */
	RelationOperation operation();
}
