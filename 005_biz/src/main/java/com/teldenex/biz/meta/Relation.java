/*
 * Base class for relations read from reflected fields. It wraps a java.lang.reflect.Field and
 * takes its name from that field. Subclasses supply cardinality, cascading, target class and type
 * checks, getCoreTargetClass maps the target class through the metadata cache, and visibility
 * defaults to true.
 */
package com.teldenex.biz.meta;

public abstract class Relation {

	protected final java.lang.reflect.Field field;

	protected Relation(java.lang.reflect.Field f) {
		field = f;
	}

	abstract protected boolean isRecursive();

	abstract public Cardinality getCardinality();

	abstract protected boolean isCardinalities(String from, String to);

	abstract public boolean isCascade();

	protected boolean isVisible() {
		return true;
	}

	abstract protected Class<?> getTargetClass();

	public Class<?> getCoreTargetClass() {
		return MetaDataCache.getInstance().getCoreClass(getTargetClass());
	}

	abstract protected boolean isType(RelationType type);

	public String getName() {
		return field.getName();
	}

	@Override
	public String toString() {
		return getName()+"(to "+getTargetClass().getName()+")";
	}
}
