package com.teldenex.services.persistence;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Collection;
import java.util.Map;

/**
 * Provides a way of interacting with the data store.
 * 
 * 
 */
public interface IPersistenceManager {

	/**
	 * Creates a new instance of the requested model object class.
	 * 
	 * @param <E>
	 *            the class type of model object to instantiate
	 * @param modelClass
	 *            the class to instantiate
	 * @param id
	 *            the id to set
	 * @return the newly instantiate object
	 */
	<E> DAOModelObject createInstance(final Class<E> modelClass, final String id);

	/**
	 * Checks whether the provided object is persistent or not
	 * 
	 * @param object
	 * @return boolean
	 */
	boolean isPersistent(final DAOModelObject object);

	/**
	 * Correctly persists or save the specified models into storage.
	 * 
	 * @param objects
	 *            Collection of model objects to persist
	 */
	void makePersistent(final Collection<? extends DAOModelObject> objects)
			throws PersistenceException;

	/**
	 * Puts the specified model into storage.
	 * 
	 * @param object
	 *            model object to persist
	 */
	void makePersistent(DAOModelObject object) throws PersistenceException;

	/**
	 * Puts the specified models into storage.
	 * 
	 * @param objects
	 *            model objects to persist
	 */

	void makePersistent(DAOModelObject... objects) throws PersistenceException;

	/**
	 * get the model object with the specified identifier.
	 * 
	 * @param id
	 * @return the model object
	 */
	DAOModelObject getObject(final String id);

	/**
	 * Reset the persistence manager, purges all cached objects. If a
	 * transaction was active, it ends this transaction. If ui is attached, all
	 * open window are asked to update.
	 * 
	 * @throws PersistenceException
	 */
	void reset(final boolean ui) throws PersistenceException;

	/**
	 * Clear the cache
	 */
	void clearCache();

	/**
	 * Refresh the object from storage
	 */
	void refreshObject(final DAOModelObject object) throws PersistenceException;

	/**
	 * Checks whether the provided object is deleted or not
	 * 
	 * @param object
	 * @return boolean
	 */

	public boolean isDeleted(final DAOModelObject object);

	/**
	 * Remove the specified object from all cache map.
	 * 
	 * @param object
	 *            the object to remove
	 * @throws PersistenceException
	 */
	public void removeFromObjects(final DAOModelObject object)
			throws PersistenceException;

	/**
	 * Remove all specified objects from all cache map.
	 * 
	 * @param object
	 *            the objects to remove
	 * @throws PersistenceException
	 */
	public void removeFromObjects(final Collection<DAOModelObject> object)
			throws PersistenceException;

	/**
	 * The map of known and cached objects of this PM.
	 */
	public Map<DAOModelObject, Object> getMap();

	/**
	 * This method verifies if the given ModelObject belongs to the current
	 * session
	 * 
	 * @param base
	 * @return the check result
	 */
	public boolean isActive(DAOModelObject base);

	/**
	 * 
	 * @return the current transaction
	 */
	public TacticalTransaction getTransaction();

	/**
	 * Closes this persistence manager
	 */
	public void close();

	/**
	 * Gets the current session ID
	 * 
	 * @return the current session ID
	 */
	public String getSessionId();

	/**
	 * Reports whether this manager supports real transactions.
	 */
	public boolean isTransactionSupported();

	/**
	 * Reports whether persistence is available; what is checked is up to the implementation.
	 */
	public boolean checkPersistence();

	/**
	 * Returns the object seen as the given class; the raw Class parameter gives no compile-time
	 * type check.
	 */
	public Object castObject(DAOModelObject object, Class classe);

	/**
	 * AbstractPersistenceManager answers false, so deletes there do not cascade unless a subclass
	 * overrides this.
	 */
	public boolean isCascadeDelete();

}
