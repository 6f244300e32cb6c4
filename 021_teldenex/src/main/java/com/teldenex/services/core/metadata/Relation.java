/*
 * Abstract view of one reflective field as a relation between model classes, with subclasses
 * supplying the target class, cardinality, type and cascade. The name comes from the field and the
 * core target class from MetaDataCache.
 */
package com.teldenex.services.core.metadata;

import java.lang.reflect.Field;

public abstract class Relation {
		
	protected final Field field ;
	
	protected Relation(Field f) {
		field = f ;
	}
	
	protected abstract boolean isRecursive() ;

	protected abstract Cardinality getCardinality();
	
	protected abstract boolean isCardinalities(String min, String max) ;
	
	public abstract boolean isCascade() ;
	
	protected boolean isVisible() {
		return true ;
	}
	
	protected abstract Class<?> getTargetClass() ;
	
	public Class<?> getCoreTargetClass() {
		return MetaDataCache.getInstance().getCoreClass(getTargetClass()) ;
	}
	
	protected abstract boolean isType(RelationType type) ;
		

	public String getName() {
		return field.getName() ;
	}	
	
	/**
	 * For a field named lines targeting a.b.Line this yields lines(to a.b.Line).
	 */
	public String toString() {
		return getName() + "(" + "to " + getTargetClass().getName() + ")" ;
	}
	
}
