package com.teldenex.services;

import com.teldenex.services.persistence.ClassProvider;
import com.teldenex.services.persistence.DefaultFactoryRetriever;
import com.teldenex.services.persistence.IFactoryRetriever;
import com.teldenex.services.persistence.PersistenceFactory;
import com.teldenex.services.persistence.mem.MemPersistenceFactory;

public class RCPFactoryRetriever implements IFactoryRetriever {

	@Override
	public PersistenceFactory retrievePersistenceFactory() {
		// Each call builds a new MemPersistenceFactory, so callers never share one instance.
		return new MemPersistenceFactory();
	}

	/**
	 * The class provider of the default persistence profile, which is the in-memory one that
	 * matches the factory above.
	 */
	@Override
	public ClassProvider retrieveClassProvider() {
		return new DefaultFactoryRetriever().retrieveClassProvider();
	}

}
