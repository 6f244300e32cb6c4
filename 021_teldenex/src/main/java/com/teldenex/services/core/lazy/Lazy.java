/*
 * Lets an object report whether a relation, given by name, is loaded.
 */
package com.teldenex.services.core.lazy;

public interface Lazy {
	public boolean isRelationLoaded(String relation);
}
