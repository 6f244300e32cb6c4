/*
 * Base for persistence managers that keeps the metadata helper given at construction and a map of
 * the objects known to the session, and leaves instance creation and caching to subclasses.
 * createInstance asks the metadata helper for the persistence class matching a domain class, then
 * passes it to newInstance with create set to true. removeFromObjects and reset drop entries from
 * the shared map. tag and getSessionId use the same constant string, so every tagged object
 * carries the id that getSessionId reports.
 */
package com.teldenex.services.persistence;

import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbstractPersistenceManager implements IPersistenceManager {

	private static final Logger logger = Logger
			.getLogger(AbstractPersistenceManager.class);

	private final MetaDataHelper metadata;

	@Override
	public boolean isActive(DAOModelObject base) {
		return true;

	}

	public abstract DAOModelObject newInstance(Class<?> persistenceClass,
			boolean create);

	public abstract void storeInCache(DAOModelObject object);

	/**
	 * Any exception from the class lookup or from newInstance is logged, and the method then
	 * returns null, so callers must check for null.
	 */
	public <E> DAOModelObject createInstance(Class<E> domainClass) {

		Class<?> c;
		DAOModelObject dao;
		try {
			c = getMetaDataHelper().getPersistenceClass(domainClass);
			logger.debug("Searching to instanciate a " + c.getName());

			dao = newInstance(c, true);
			return dao;
		} catch (SecurityException e) {
			logger.error("Exception", e);
		} catch (IllegalArgumentException e) {
			logger.error("Exception", e);
		} catch (Exception e) {
			logger.error("Exception", e);
		}
		return null;

	}

	/**
	 * Keys rely on the keys' own equals and hashCode; for ModelObject keys these compare ids, so
	 * two instances with one id share an entry.
	 */
	private final Map<DAOModelObject, Object> map = new HashMap<DAOModelObject, Object>();

	@Override
	public Map<DAOModelObject, Object> getMap() {
		return map;

	}

	protected AbstractPersistenceManager(MetaDataHelper mdh) {
		metadata = mdh;
	}

	public MetaDataHelper getMetaDataHelper() {
		return metadata;
	}

	@Override
	public void removeFromObjects(DAOModelObject base) {

		map.remove(base);
	}

	@Override
	public void removeFromObjects(Collection<DAOModelObject> bases) {
		// Removes one element at a time through the single-object overload, so a subclass that
		// overrides that overload also handles bulk removals.
		for (DAOModelObject dao : bases) {
			removeFromObjects(dao);
		}
	}

	/**
	 * Clears the map of known objects of the current session
	 */
	public void reset() {
		map.clear();
	}

	protected void tag(final ModelObject mo) {
		final String sessionId = "gsdrgetrcegrsrg145d1fd5f1q2gr1s51ght5ghs5";
		mo.setSessionId(sessionId);
	}

	@Override
	public String getSessionId() {
		final String sessionId = "gsdrgetrcegrsrg145d1fd5f1q2gr1s51ght5ghs5";
		return sessionId;
	}

	@Override
	public boolean isCascadeDelete() {
		return false;
	}

	@Override
	public void clearCache() {
	}

}
