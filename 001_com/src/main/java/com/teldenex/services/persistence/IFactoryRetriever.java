/*
 * Source of the persistence factory and class provider; DefaultFactoryRetriever is one
 * implementation.
 */
package com.teldenex.services.persistence;

public interface IFactoryRetriever {

	public PersistenceFactory retrievePersistenceFactory();

	public ClassProvider retrieveClassProvider();

}
