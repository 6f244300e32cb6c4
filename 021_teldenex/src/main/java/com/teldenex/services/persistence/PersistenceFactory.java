package com.teldenex.services.persistence;

import com.teldenex.biz.meta.MetaDataHelper;
import com.teldenex.services.persistence.enums.PersistenceParameter;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A really simple Persistence Factory. Its aim is to provide PersistenceManagers
 * A PersistenceManager simply keeps track of all user actions since its creations and
 * has no impact on CRUD operations themselves
 * DAO object are directly saved in the database upon creation or modification
 * 
 * Services always have a link to a PersistenceManager. Sometimes this PersistenceManager is
 * very simple and does nothing (mode without persistence)
 * However, some services do need a full functionnal PersistenceManager
 * Then, some services (such as providers) need to launch different PersistenceManagers depending on what they
 * are currently doing. This static PersistenceFactory aims to provide those PersistenceManagers easily.
 * 
 * 
 */
public abstract class PersistenceFactory {

    /** The Constant logger. */
    private static final Logger logger = Logger
            .getLogger(PersistenceFactory.class);

    /**
     * Filled lazily by getFactory; it stays null until a factory class has both loaded and been
     * instantiated.
     */
    private static PersistenceFactory singleton = null;

    /**
     * To implement a singleton pattern
     * @return the "PersistenceFactory", the one and only instance of the singleton
     */
    protected static PersistenceFactory getFactory() {
        if (singleton == null) {
            Class<?> factoryClass = null;

            try {
                logger.debug("Property value is : "
                        + PersistenceProfile.DEFAULT.getFactory()
                        + " --> instanciating class");
                // The class name comes from the default persistence profile; a loading failure is
                // only logged and leaves factoryClass null.
                factoryClass = Class.forName(PersistenceProfile.DEFAULT
                        .getFactory());
                logger.debug("Class instanciated");

            } catch (Exception e) {
                logger.error("Exception", e);
            }

            // Returns null without caching anything, so the next call tries the lookup again.
            if (factoryClass == null)
                return null;

            try {
                // Needs an accessible no-arg constructor; if this fails, singleton stays null,
                // this call returns null and later calls try again.
                singleton = (PersistenceFactory) factoryClass.newInstance();
            } catch (Exception ex) {
                logger.error("Unable to instanciate the PM", ex);

            }
        }

        // Once set, the same instance is returned on every later call, since nothing in this class
        // sets singleton back to null.
        return singleton;
    }

    /**
     * Gets the persistence manager.
     * @return The default PersistenceManager used for a session
     */
    public abstract IPersistenceManager getPersistenceManager();
    
    /**
     * Occasionally, some data (read only actions) cannot be retrieved through the object "watching system" 
     * Some operations should be directly interrogated on the Data Store itself or using the object supplying
     * the data (Hibernate DAOs for instance). QueryManager permit doing that/
     * This is something that should be used with caution, because it might introduce some inconsistencies if
     * read data does not correspond to data read somewhere else.
     * QueryManager should be used wisely and it is strongly advised T be used in this case :
     *  - acquire the QueryManager
     *  - read the data you need
     *  - release the QueryManager
     *  
     *  Never use a QueryManager and "keep the result set" waiting to "release it at a convenient time" ! 
     * @return the Query Manager
     */
    public abstract QueryManager getQueryManager();

    /**
     * Creates a PersistenceManager.
     * @param parameters a map of String-Object containg the parameters of the PersistenceManager
     * @param metaDataHelper the metaDataHelper from the ClassProvider.  
     * @return the PersistenceManager
     */
    public abstract IPersistenceManager createPersistenceManager(Map<PersistenceParameter, Object> parameters, MetaDataHelper metaDataHelper) throws PersistenceException;

    /**
     * Reset and cleans the factory
     */
    public abstract void reset();
    
}
