/*
 * Describes a many-to-many relation built from a reflective field. The field's MDManyManyRelation
 * annotation supplies the element class, cascade, visibility and forced-cloning flags.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.biz.meta.MDManyManyRelation;

public class ManyManyRelation extends Relation {

	private final MDManyManyRelation annotation;

	protected ManyManyRelation(java.lang.reflect.Field field) {
		super(field);
		
		// Every accessor below reads this annotation, so the field must carry MDManyManyRelation.
		annotation = field.getAnnotation(MDManyManyRelation.class); 
				
	}

	@Override
	protected boolean isRecursive() {

		Class<?> dc = field.getDeclaringClass(); 
		Class<?> elements = annotation.elements(); 
		
		// Recursive when the elements are of the declaring class itself, for instance a field
		// declared in Task whose elements are Task.
		return dc.equals(elements); 
		
	}

	@Override
	protected Cardinality getCardinality() {
		return Cardinality.MANY;
	}

	@Override
	protected boolean isCardinalities(String f, String t) {

		// Only the pair "N","N" matches; for example "1","N" returns false.
		if ( f.equals("N") && t.equals("N")) {
			return true; 
		}
		return false; 
		
	}

	@Override
	public boolean isCascade() {
		return annotation.cascade();
	}

	@Override
	protected boolean isVisible() {
		return annotation.visible();
	}

	@Override
	protected Class<?> getTargetClass() {
		return annotation.elements();
	}

	@Override
	protected boolean isType(RelationType type) {
		return type.equals(RelationType.MANY_MANY);
	}

	public boolean isClonageForced() {
		return annotation.forceClonage();
	}
}
