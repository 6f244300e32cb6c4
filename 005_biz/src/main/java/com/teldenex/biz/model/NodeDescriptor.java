/*
 * Type annotation kept at runtime that lists, through reflection, the classes of the annotated
 * type's child nodes.
 */
package com.teldenex.biz.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NodeDescriptor {
	
	/**
	 * Defines node classes.
	 * 
	 * @return child node classes
	 */
	Class<?>[] children();
}
