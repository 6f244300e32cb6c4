/*
 * Wraps a field carrying the one-to-many annotation as a Relation. Cardinality is always MANY and
 * type always ONE_MANY, while the target class and cascade flag come from the annotation's
 * elements and cascade values.
 */
package com.teldenex.biz.meta;

import java.lang.reflect.Field;

public class OneManyRelation extends Relation {

	private final MDOneManyRelation annotation;

	protected OneManyRelation(final Field field) {
		super(field);
		annotation = field.getAnnotation(MDOneManyRelation.class);
	}

	@Override
	protected boolean isRecursive() {
		// Recursive only when the declaring class is exactly the element class; a subclass on
		// either side gives false.
		final Class<?> dc = field.getDeclaringClass();
		final Class<?> ct = annotation.elements();
		return dc.equals(ct);
	}

	@Override
	public Cardinality getCardinality() {
		return Cardinality.MANY;
	}

	@Override
	protected boolean isCardinalities(String f, String t) {
		// Matches only the exact pair "1" and "N", so "1" with "n" returns false.
		if (f.equals("1") && t.equals("N")) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCascade() {
		return annotation.cascade();
	}

	@Override
	protected Class<?> getTargetClass() {
		return annotation.elements();
	}

	@Override
	protected boolean isType(RelationType type) {
		return type.equals(RelationType.ONE_MANY);
	}

}
