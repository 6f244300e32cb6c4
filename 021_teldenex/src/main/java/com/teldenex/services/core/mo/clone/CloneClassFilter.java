/*
 * Predicate on a class; the crawler follows only relations whose core target class it accepts.
 */
package com.teldenex.services.core.mo.clone;

public interface CloneClassFilter {

	boolean isAllowedToBeCloned(Class<?> aClass) ;
	
}
