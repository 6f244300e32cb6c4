package com.teldenex.services.persistence.mem;

import com.teldenex.services.persistence.IPersistenceManager;
import com.teldenex.services.persistence.MetaDataHelper;
import com.teldenex.services.persistence.PersistenceFactory;
import com.teldenex.services.persistence.QueryManager;
import com.teldenex.services.persistence.enums.PersistenceParameter;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Factory for the in-memory provider. Every manager it hands out is the MemPersistenceManager
 * singleton.
 */
public class MemPersistenceFactory extends PersistenceFactory {

	private static final Logger logger = Logger.getLogger(MemPersistenceFactory.class);
	private MemQueryManager queryManager;
	
	/**
	 * Construct the Mem persistence Manager
	 */
	public MemPersistenceFactory() {
		logger.debug("Mem Persistence factoty constructor OK");
		
	}
	
	/**
	 * <p>Gets the MemPersistenceManager</p>
	 * @return the MemPersistenceManager singleton
	 */
	@Override
	public IPersistenceManager getPersistenceManager() {
		logger.debug("Getting MEM persistence manager");
		return  MemPersistenceManager.getInstance();
	}

	
	
	/**
	 * QueryManager is stored a singleton
	 * @see com.teldenex.services.persistence.PersistenceFactory#getQueryManager()
	 */
	@Override
	public QueryManager getQueryManager() {
		// Cached on first use. MemQueryManager reads through MemPersistenceManager.getInstance()
		// on every call, so a cached one still sees a replaced manager's repository.
		if (queryManager == null) {
			queryManager = MemPersistenceManager.getInstance().getQueryManager();
		}
		return queryManager;
	}

	
    /**
     * Creates an instance of <code>IPersistenceManager</code>.
     * @param connectionParams
     * 		Connection parameters (not used)
     * @param mdh
     * 		Class factory
     * @return
     * 	A persistence manager
     */
	@Override
	public IPersistenceManager createPersistenceManager(
			Map<PersistenceParameter, Object> connectionParams, MetaDataHelper mdh) {
		logger.debug("Getting MEM persistence manager");
		// Builds a new manager with this MetaDataHelper and replaces the singleton.
		// connectionParams are ignored.
		return MemPersistenceManager.getInstance(mdh);
	}
	
	@Override
	public void reset() {
		// Drop the cached query manager first, so the next getQueryManager call fetches it again.
		queryManager = null;	
		MemPersistenceManager.getInstance().reset();
	}
	
}
