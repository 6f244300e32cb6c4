/*
 * Describes a single-valued relation from a field annotated with MDOneOneRelation, targeting the
 * field's declared type. Whether it is one-to-one or many-to-one is decided by isManyOne, which
 * asks MetaDataCache for the maximum cardinality of the named opposite relation on the target
 * type. Both isCardinalities and isType branch on that answer.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.biz.meta.MDOneOneRelation;

import java.lang.reflect.Field;

public class OneOneRelation extends Relation {
	
	private final MDOneOneRelation annotation ;
	
	protected OneOneRelation(Field field) {
		super(field) ;
		annotation = field.getAnnotation(MDOneOneRelation.class) ;
	}

	@Override
	protected boolean isRecursive() {
		Class<?> dc = field.getDeclaringClass() ;
		Class<?> fc = field.getType() ;						
		return dc.equals(fc);
	}

	@Override
	protected Cardinality getCardinality() {
		return Cardinality.ONE;
	}

	@Override
	protected boolean isCardinalities(String from, String to) {
		
		if (isManyOne()) {
			if (from.equals("N") && to.equals("1")) {
				return true ;
			}
			else {
				return false ;
			}
		}
		else {
			if (from.equals("1") && to.equals("1")) {
				return true ;
			}
			else {
				return false ;
			}
		}
	}

	/**
	 * With no opposite named, the relation is one-to-one; otherwise any maximum cardinality other
	 * than ONE on the opposite side makes it many-to-one.
	 */
	private boolean isManyOne() {
		String opposite = annotation.opposite() ;
		if (opposite.equals("")) return false ;
		Cardinality card = MetaDataCache.getInstance().getRelatedCardinalMax(field.getType(), opposite) ;
		if (card.equals(Cardinality.ONE)) {
			return false ;
		}
		else {
			return true ;
		}
	}	

	
	@Override
	public boolean isCascade() {
		return annotation.cascade();
	}

	@Override
	protected Class<?> getTargetClass() {
		return field.getType() ;
	}

	@Override
	protected boolean isType(RelationType type) {
		if (isManyOne()) {
			return type.equals(RelationType.MANY_ONE);
		}
		else {
			return type.equals(RelationType.ONE_ONE);
		}
	}

}
