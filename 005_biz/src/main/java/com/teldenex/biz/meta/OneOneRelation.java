/*
 * Describes a reflected field that holds a single related object, configured by its
 * MDOneOneRelation annotation. Whether it acts as one-to-one or many-to-one depends on the maximum
 * cardinality that the metadata cache reports for the opposite side, and both isType and
 * isCardinalities use that answer.
 */
package com.teldenex.biz.meta;

public class OneOneRelation extends Relation {

	private final MDOneOneRelation annotation;

	protected OneOneRelation(java.lang.reflect.Field field) {
		super(field);
		this.annotation = field.getAnnotation(MDOneOneRelation.class);
	}

	@Override
	protected boolean isRecursive() {
		Class<?> dc=field.getDeclaringClass();
		Class<?> fc=field.getType();
		return dc.equals(fc);
	}

	@Override
	public Cardinality getCardinality() {
		return Cardinality.ONE;
	}

	@Override
	protected boolean isCardinalities(String f, String t) {
		if (isManyOne()) {
			if (f.equals("N") && t.equals("1")) {
				return true;
			}
			return false;
		} else {
			if (f.equals("1") && t.equals("1")) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Finds the opposite end by the annotation's opposite name, or if none is given, by the first
	 * entry in opposites; with neither, the relation is one-to-one. A null cardinality throws, ONE
	 * means one-to-one, and anything else means many-to-one.
	 */
	private boolean isManyOne() {
		String opposite = annotation.opposite();
		Cardinality card=null;
		if (opposite.equals("")) {
			MDLink[] opposites = annotation.opposites();
			if (opposites.length==0) {
				return false;
			}
			card = MetaDataCache.getInstance().getRelatedCardinalMax(field.getType(), opposites[0].relation());
		} else {
			card = MetaDataCache.getInstance().getRelatedCardinalMax(field.getType(), opposite);
		}
		if (card == null)throw new NullPointerException("NPE on "+this);
		if (card.equals(Cardinality.ONE)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isCascade() {
		return annotation.cascade();
	}

	@Override
	protected Class<?> getTargetClass() {
		return field.getType();
	}

	@Override
	protected boolean isType(RelationType type) {
		if (isManyOne()) {
			return type.equals(RelationType.MANY_ONE);
		} else {
			return type.equals(RelationType.ONE_ONE);
		}
	}

}
