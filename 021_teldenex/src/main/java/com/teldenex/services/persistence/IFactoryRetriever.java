package com.teldenex.services.persistence;

/**
 * 
 * The interface for the object retrieving the PersistenceFactory to use.
 * This "indirection" allows for instance to change the persistence factory while the application is running
 *
 */
public interface IFactoryRetriever {
     /**
      * Retrieves a Persistence Factory
      * @return the retrieved Persistence Factory
      */
    PersistenceFactory retrievePersistenceFactory();
}
