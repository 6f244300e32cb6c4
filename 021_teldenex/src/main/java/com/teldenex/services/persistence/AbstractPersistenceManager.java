package com.teldenex.services.persistence;

import com.teldenex.biz.meta.MetaDataHelper;
import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract implementation for persistence manager.
 * The aim of this layer is to provide a basic cache when no persistence layer is available.
 * 
 * For no persistence layer services, it is just there to avoid instantiating one DAO object
 *  for each service call
 * 
 * 
 */
public abstract class AbstractPersistenceManager implements IPersistenceManager {
    
    /** The logger. */
    private static final Logger logger = Logger.getLogger(AbstractPersistenceManager.class);
    
    /**
     * Set once by the constructor; getMetaDataHelper returns this same instance.
     */
    private final MetaDataHelper metadata;
    
    // here we cache the DAO objects and their impl links.
    private final Map<DAOModelObject, Object> map = new HashMap<>();

    
    /**
     * The dao argument is never read, so any value, null included, gives true.
     */
    @Override
    public boolean isActive(DAOModelObject dao) {
        // obviously, in memory mode this situation should not happen so return true
        // algos can check isActive even in non DB mode and act accordingly
        return true;
    }

    /**
     * Abstract method to instantiate the DAO class corresponding to the class "clazz".
     * @param clazz the class the object is an instance of
     * @param isNew true if the object is to be added to the store, false if this is just a dummy transient object
     * to optimize CRUD Updates based on existing database objects.
     * @return the corresponding DAO object, transient or not.
     */
    public abstract DAOModelObject newInstance(Class<?> clazz, boolean isNew);
    
    /**
     * Method to add an Object to the store. There might not actually be any store but we need to keep
     * references or objects are immediately destroyed by the garbage collector
     * 
     * @param o the object to add
     */
    public abstract void storeInCache(DAOModelObject o);

    /**
     * Resolves cls to its persistence class through the metadata helper, then asks the subclass
     * for a storable instance (isNew true). Any exception, including a failed lookup, is logged
     * and gives a null return, so callers must check for null.
     */
    public <E> DAOModelObject createInstance(Class<E> cls) {
        try {
            Class<?> modelClass = getMetaDataHelper().getPersistenceClass(cls);
            logger.debug(new StringBuilder("Searching to instanciate a ").append(modelClass.getName()).toString());
            return newInstance(modelClass, true);
        }catch(Exception ex) {
            logger.error("Exception", ex);
            return null;
        }
    }
    
    @Override
    public Map<DAOModelObject, Object> getMap() {
        // Returns the live cache map itself, so changes made by callers change the cache.
        return map;
    }

    protected AbstractPersistenceManager(MetaDataHelper cl) {
        this.metadata = cl;
    }
    
    /**
     * Gets the meta data helper.
     * 
     * @return the metaDataHelper
     */
    public MetaDataHelper getMetaDataHelper() {
        return metadata;
    }
    
    /**
     * Clear cache. Does nothing but subclasses may need to perform something like that
     */
    @Override
    public void clearCache() {
    }

    
    @Override
    public void removeFromObjects(DAOModelObject dao) {
        // Removes by key; a DAO that is not in the map leaves it unchanged.
        map.remove(dao);   
    }
    
    @Override
    public void removeFromObjects(Collection<DAOModelObject> objects ) {
        // Delegates item by item, so overriding the single-object form also changes this one.
        for(DAOModelObject dao : objects) {
            removeFromObjects(dao);
        }
    }
    
    /**
     * Clears the cached DAO objects.
     */
    public void reset() {
        map.clear();
    }
    
    protected void tag(ModelObject instance) {
        // Stamps the instance with the same fixed session id that getSessionId returns; the two
        // strings must stay equal.
        instance.setSessionId("gsdrgetrcegrsrg145d1fd5f1q2gr1s51ght5ghs5");
    }
    
    /**
     * Gets the session id.
     * 
     * @return the session id
     */
    @Override
    public String getSessionId() {
        return "gsdrgetrcegrsrg145d1fd5f1q2gr1s51ght5ghs5";
    }

    
    @Override
    public boolean isCascadeDelete() {
        return false;
    }


}
