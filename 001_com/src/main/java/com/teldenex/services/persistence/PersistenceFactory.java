package com.teldenex.services.persistence;

import com.teldenex.services.persistence.enums.PersistenceParameter;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This abstract class defines the persistence factory. It allows to retrieve
 * persistence manager or create a new one.
 * 
 * 
 */
public abstract class PersistenceFactory {

	private static final Logger logger = Logger
			.getLogger(PersistenceFactory.class);
	/** The singleton instance, created lazily. */
	private static PersistenceFactory singleton;

	/**
	 * 
	 * @return the persistence factory or null if it doesn't exist
	 */
	protected static PersistenceFactory getFactory() {
		// Lazily loads the factory class named by the default profile. If the class cannot be
		// loaded, null is returned and nothing is cached, so the next call tries again.
		if (singleton == null) {
			Class<?> klass = null;
			try {
				logger.debug("Property value is : "
						+ PersistenceProfile.DEFAULT.getFactory()
						+ " --> instanciating class");
				klass = Class.forName(PersistenceProfile.DEFAULT.getFactory());
				logger.debug("Class instanciated");
			} catch (Exception e) {
				logger.error("Exception", e);
			}
			if (klass == null) {
				return null;
			}
			// If instantiation fails, the singleton stays null and is returned as null; later
			// calls retry.
			try {
				singleton = (PersistenceFactory) klass.newInstance();
			} catch (Exception e) {
				logger.error("Unable to instanciate the PM", e);
			}

		}
		return singleton;
	}

	/**
	 * Returns the instance of the persistence manager.
	 * 
	 * @return the persistence manager.
	 */
	public abstract IPersistenceManager getPersistenceManager();

	/**
	 * Returns the instance of the query manager.
	 * 
	 * @return the query manager.
	 */
	public abstract QueryManager getQueryManager();

	/**
	 * Creates a new instance of persistence manager using the provided
	 * parameter
	 * 
	 * @param configParams
	 *            the configuration parameter to use
	 * @param metaDataHelper
	 *            the specified meta data helper
	 * @return the new persistence manager
	 * @throws PersistenceException
	 */
	public abstract IPersistenceManager createPersistenceManager(
			Map<PersistenceParameter, Object> configParams,
			final MetaDataHelper metaDataHelper) throws PersistenceException;

	/**
	 * Reset the persistence factory.
	 */
	public abstract void reset();

}
