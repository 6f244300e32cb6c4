/*
 * Declares lookups between a class, its abbreviation and its model or persistence counterpart,
 * plus persistence checks.
 */
package com.teldenex.biz.meta;

public interface MetaDataHelper {

	String getClassAbbreviation(Class<?> klass);

	Class<?> getAbbreviationClass(String abbreviation, TacticalLayer layer);

	Class<?> getPersistenceClass(Class<?> klass);

	Class<?> getModelClass(Class<?> klass);

	boolean isPersistenceClass(Class<?> klass);

	boolean isPersistent(Class<?> klass);
}
