/*
 * Pairs each storage mode with two class names, one for its class provider and one for its
 * factory. DEFAULT picks the pair that DefaultFactoryRetriever and PersistenceFactory load by
 * reflection.
 */
package com.teldenex.services.persistence;

/**
 * Provides parameters for Persistence
 * 
 * 
 * 
 */
enum PersistenceProfile {

	MEMORY("com.teldenex.core.persistence.ModelClassProvider",
			"com.teldenex.services.persistence.mem.MemPersistenceFactory"),

	HIBERNATE(
			"com.teldenex.services.persistence.hibernate.dao.ModelClassProvider",
			"com.teldenex.services.persistence.hibernate.HibernatePersistenceFactory");

	/**
	 * Changing this constant switches both loaded classes at once; a name that fails to load only
	 * shows up at run time, as a null from those loaders.
	 */
	static final PersistenceProfile DEFAULT = MEMORY;

	private final String classProvider;

	String getClassProvider() {
		return classProvider;
	}

	private final String factory;

	String getFactory() {
		return factory;
	}

	private PersistenceProfile(String classProvider, String factory) {
		this.classProvider = classProvider;
		this.factory = factory;
	}
}
