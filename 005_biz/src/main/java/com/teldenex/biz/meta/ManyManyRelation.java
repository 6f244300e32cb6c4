/*
 * Describes a many-to-many relation from the MDManyManyRelation annotation on a reflected field.
 * Each query answers either from that annotation or with a fixed value.
 */
package com.teldenex.biz.meta;

public class ManyManyRelation extends Relation {

	private final MDManyManyRelation annotation;

	/**
	 * The field must carry MDManyManyRelation, because getAnnotation returns null otherwise and
	 * every getter that reads annotation would then throw NullPointerException.
	 */
	protected ManyManyRelation(final java.lang.reflect.Field field) {
		super(field);
		this.annotation = field.getAnnotation(MDManyManyRelation.class);
	}

	/**
	 * Checks if this relation is "recursive".
	 */
	@Override
	protected boolean isRecursive() {
		// Recursive means the element class equals the class that declares the field, for example
		// a Task field whose elements are Task.
		Class<?> dc = field.getDeclaringClass();
		Class<?> ct = this.annotation.elements();
		return dc.equals(ct);
	}

	/** {@inheritDoc} */
	@Override
	public Cardinality getCardinality() {
		return Cardinality.MANY;
	}

	@Override
	protected boolean isCardinalities(String f, String t) {
		// Matches only when both sides are exactly "N"; "n", or a mixed pair such as N and 1,
		// returns false.
		if (f.equals("N") && t.equals("N"))
			return true;
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isCascade() {
		return this.annotation.cascade();
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isVisible() {
		return this.annotation.visible();
	}

	/** {@inheritDoc} */
	@Override
	protected Class<?> getTargetClass() {
		return this.annotation.elements();
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isType(RelationType type) {
		return type.equals(RelationType.MANY_MANY);
	}

	public boolean isClonageForced() {
		return this.annotation.forceClonage();
	}

}
