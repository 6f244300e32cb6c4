/*
 * Holds an immutable pair of a model class and a property name.
 */
package com.teldenex.services.core.metadata;

class Field {
	
	private final String name;
	
	private final Class<?> klass;

	Field(Class<?> klass, String name) {
		this.name = name;
		this.klass = klass;
	}

}
