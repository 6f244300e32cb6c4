/*
 * Describes a one-to-many relation read from a field's MDOneManyRelation annotation. The element
 * class comes from the annotation rather than from the field type, so the relation counts as
 * recursive when that element class is the declaring class. It matches only the 1-to-N cardinality
 * pair.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.biz.meta.MDOneManyRelation;

import java.lang.reflect.Field;

public class OneManyRelation extends Relation {

	private final MDOneManyRelation annotation ;
	
	protected OneManyRelation(Field f) {
		super(f) ;
		annotation = f.getAnnotation(MDOneManyRelation.class) ;
	}

	@Override
	protected boolean isRecursive() {
		Class<?> dc = field.getDeclaringClass() ;
		Class<?> ct = annotation.elements() ;				
		return dc.equals(ct);
	}

	@Override
	protected Cardinality getCardinality() {
		return Cardinality.MANY;
	}

	@Override
	protected boolean isCardinalities(String from, String to) {
		if (from.equals("1") && to.equals("N")) {
			return true;
		}
		else {
			return false ;
		}
	}

	@Override
	public boolean isCascade() {
		return annotation.cascade();
	}

	@Override
	protected Class<?> getTargetClass() {
		return annotation.elements() ;
	}

	@Override
	protected boolean isType(RelationType type) {
		return type.equals(RelationType.ONE_MANY);
	}
		
}
