/*
 * Holds a class and a field name, both fixed at construction.
 */
package com.teldenex.biz.meta;

public class Field {
	
	private final String name;
	private final Class<?> klass;
	
	public Field(final Class<?> klass, final String name){
		this.name = name;
		this.klass = klass;
	}


}
