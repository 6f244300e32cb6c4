package com.teldenex.services;

import com.teldenex.services.persistence.IFactoryRetriever;
import com.teldenex.services.persistence.PersistenceFactory;
import com.teldenex.services.persistence.mem.MemPersistenceFactory;

public class RCPFactoryRetriever implements IFactoryRetriever {

	@Override
	public PersistenceFactory retrievePersistenceFactory() {
		// Each call builds a new MemPersistenceFactory, so callers never share one instance.
		return new MemPersistenceFactory();
	}

}
