/*
 * Bridges domain model objects and the persistence layer's DAO objects through one shared
 * IPersistenceManager. getWrapper lazily builds a single instance and keeps it in a static map,
 * and every later call returns that same instance. wrap turns a DAO into its domain object by
 * reflection and caches the pair in the manager's map. The collection helpers, the getObject
 * lookups and newInstance all go through wrap, so each returns the cached domain object for a DAO
 * already seen. Persist, delete, refresh and reset calls are forwarded to the manager, and reset
 * also walks every Resetable model class through QueryCaller.
 */
package com.teldenex.services.core.dao;

import com.teldenex.commons.ObjectId;
import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Resetable;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.init.Parameters;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.store.IDFactory;
import com.teldenex.services.core.store.UniqueID;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.IPersistenceManager;
import com.teldenex.services.persistence.PersistenceRetriever;
import com.teldenex.services.persistence.QueryManager;
import com.teldenex.services.persistence.TacticalTransaction;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.enums.TacticalLayer;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class PersistenceWrapper {
	
	private static final Logger logger = Logger.getLogger(PersistenceWrapper.class);
	
	/**
	 * Only getWrapper() puts into this map, always under one fixed key, so it holds at most one
	 * entry.
	 */
	private static Map<String, PersistenceWrapper> managers = new HashMap<String, PersistenceWrapper>();
	
	/**
	 * Set once by the constructor, and all persistence work here is delegated to it. Its getMap is
	 * the cache that links each DAO to its wrapped domain object.
	 */
	private IPersistenceManager pm;
	
	/**
	 * Synchronized so two first callers cannot both build a wrapper, which would also build a
	 * second persistence manager.
	 */
	public static synchronized PersistenceWrapper getWrapper() {		
		if (managers.isEmpty()) {
			logger.debug("new persistence manager");
			managers.put("gsdrgetrcegrsrg145d1fd5f1q2gr1s51ght5ghs5", new PersistenceWrapper());
		}
		return managers.values().iterator().next();
	}
	
	/**
	 * Reads the registry without lazy creation. It returns null before getWrapper() has run, and
	 * for any key other than the one getWrapper() stores under.
	 */
	public static PersistenceWrapper getWrapper(String sessionID) {
		return managers.get(sessionID);
	}
	
	/**
	 * A failed manager lookup is logged and rethrown as an IllegalStateException, so no wrapper is built.
	 */
	private PersistenceWrapper() {
		logger.debug("PersistenceWrapper constructor");
		if (pm == null) {
			try {
				PersistenceRetriever pr = new PersistenceRetriever();
				logger.debug("PR : " + pr);
				// The retriever locates a persistence factory, which builds the manager from the
				// application properties and the shared metadata cache.
				pm = pr.findRetriever().retrievePersistenceFactory().createPersistenceManager(
						Parameters.getInstance().getProperties(), MetaDataCache.getInstance());
			} catch (PersistenceException e) {
				logger.error("Exception", e);
				throw new IllegalStateException("Persistence manager could not be created", e);
			}
			if (pm == null) {
				logger.error("NO PM !!!!!!!!!!");
			}
		}
	}
		
	/**
	 * Builds a new retriever on every call and asks its factory for the query manager, rather than
	 * going through pm.
	 */
	public QueryManager getQueryManager(){
		PersistenceRetriever pr = new PersistenceRetriever();
		return pr.findRetriever().retrievePersistenceFactory().getQueryManager();
	}
	
	/**
	 * Each DAO goes through wrap, and klass is only asserted non-null, not used to check types. A
	 * null set gives null, and any exception in the loop makes the whole result null. A DAO that
	 * fails to wrap adds a null element, because wrap catches its own errors.
	 */
	public <E extends ModelObject, F extends DAOModelObject> Set<E> wrapAs(Set<F> set, Class<E> klass) {
		Assert.notNull(klass);
		if (set == null) {
			return null;
		}
		try {
			Set<E> bases = new HashSet<E>();
			for (DAOModelObject mo : set) {
				bases.add((E) wrap(mo));
			}
			return bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	public <E extends ModelObject, F extends DAOModelObject> E[] wrapAs(F[] array, Class<E> klass) {
		Assert.notNull(klass);
		if (array == null) {
			return null;
		}
		try {
			// Unlike the other overloads, klass is used here to set the runtime component type.
			// For example, klass Task with three DAOs gives a Task[3], and a wrapped object that
			// is not a Task raises ArrayStoreException, which is caught and gives null.
			ModelObject[] bases = (ModelObject[]) Array.newInstance(klass, array.length);
			for (int i = 0; i < array.length; i++) {
				bases[i] = (E) wrap(array[i]);
			}
			return (E[]) bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	/**
	 * Keys are wrapped and values are kept as they are. If two keys wrap to equal domain objects,
	 * HashMap.put keeps only the later value.
	 */
	public <E extends ModelObject, F> Map<E, F> wrapAs(Map<? extends DAOModelObject, F> map, Class<E> klass) {
		Assert.notNull(klass);
		if (map == null) {
			return null;
		}
		try {
			Map<E, F> bases = new HashMap<E, F>();
			for (Map.Entry<? extends DAOModelObject, F> entry : map.entrySet()) {
				bases.put((E) wrap(entry.getKey()), entry.getValue());
			}
			return bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	/**
	 * Inverse of the overload above: each domain key is replaced by its getDataObject. A null key
	 * throws inside the loop, so the whole result becomes null.
	 */
	public <E extends DAOModelObject, F> Map<E, F> unwrapAs(Map<? extends ModelObject, F> map, Class<E> klass) {
		Assert.notNull(klass);
		if (map == null) {
			return null;
		}
		try {
			Map<E, F> bases = new HashMap<E, F>();
			for (Map.Entry<? extends ModelObject, F> entry : map.entrySet()) {
				bases.put((E) entry.getKey().getDataObject(), entry.getValue());
			}
			return bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	/**
	 * Like the key-wrapping map overload, but it wraps the values and keeps the keys.
	 */
	public <F, E extends ModelObject> Map<F, E> wrapMapAs(Map<F, ? extends DAOModelObject> map, Class<E> klass) {
		Assert.notNull(klass);
		if (map == null) {
			return null;
		}
		try {
			Map<F, E> bases = new HashMap<F, E>();
			for (Map.Entry<F, ? extends DAOModelObject> entry : map.entrySet()) {
				bases.put(entry.getKey(), (E) wrap(entry.getValue()));
			}
			return bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public <E extends ModelObject> List<E> wrapAs(List<? extends DAOModelObject> set, Class<E> klass) {
		Assert.notNull(klass);
		if (set == null) {
			return null;
		}
		try {
			List<E> bases = new ArrayList<E>(0);
			for (DAOModelObject mo : set) {
				bases.add((E) wrap(mo));
			}
			return bases;
		} catch (Exception ex) {
			logger.error("Exception ", ex);
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized <E extends ModelObject> E wrap(DAOModelObject dao) {
		if (dao == null) {
			return null;
		}
		try {
			// The map belongs to the persistence manager, so clearing it in reset or removeFromMap
			// drops these cached pairs.
			Map<DAOModelObject, Object> map = pm.getMap();
			if (!map.containsKey(dao) || dao instanceof DAOUser){
				map.put(dao, instanciate(dao));
			}
			return (E) map.get(dao);
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;
		}
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private ModelObject instanciate(DAOModelObject dao) {
		if (dao == null) {
			throw new IllegalStateException("Impossible to instanciate a ModelObject with a NULL DAO");
		}
		DAOModelObject casted = null;
		// Starts non-null so the error message has a class to print if the lookup throws first.
		// The catch also handles a null left by getModelClass.
		Class clazz = Object.class;
		try {
			
			clazz = MetaDataCache.getInstance().getModelClass(dao.getClass());
			if (clazz == null) {
				// The abbreviation parsed from the id is the key the metadata cache uses to pick a
				// class for each layer.
				UniqueID id = new UniqueID(dao.getId());
				clazz = MetaDataCache.getInstance().getAbbreviationClass(id.getAbbrev(), TacticalLayer.DOMAIN);
				Class<?> persistenceClass = MetaDataCache.getInstance().getAbbreviationClass(id.getAbbrev(), TacticalLayer.PERSISTENCE);
				boolean good;
				good = persistenceClass.isInstance(dao);
				if (!good) {
					casted = (DAOModelObject) castObject(dao, persistenceClass);
					good = persistenceClass.isInstance(casted);
				}
				// A mismatch is only logged, and the constructor is still called with the cast
				// result.
				if (!good) {
					logger.error("Ouch !! --> " + id + " -> " + persistenceClass.getName() + " / " + dao.getClass().getName());
				}
			}
				
			Constructor<ModelObject> con = null;
			for (Constructor c : clazz.getDeclaredConstructors()) {
				// the last constructor taking a single interface parameter wins
				if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isInterface()) {
					con = c;
				}
			}
			
			if (con == null) {
				throw new IllegalArgumentException("Domain class '" + clazz + "' must have a constructor with parameter of type interface");
			}
			
			// Needed because getDeclaredConstructors also returns non-public constructors.
			con.setAccessible(true);
			// Passes the cast object when one was made, otherwise the original DAO.
			return con.newInstance(casted == null ? dao : casted);
		} catch (Exception e) {
			logger.error("Exception during constructor call of " + 
					(clazz == null ? "null" : clazz.getName()) + " with param " + dao.getClass().getName(), e);
			return null;
		}
	}
	
	/**
	 * The manager creates the DAO with the given id, and wrapping it puts the new pair into the
	 * shared cache.
	 */
	protected <E> E newInstance(Class<E> klass, String id) {
		return (E) wrap(pm.createInstance(klass, id));
	}
	
	public ModelObject getObject(String id) {
		return wrap(pm.getObject(id));
	}
	
	/**
	 * The cast to E is unchecked, so an object of another class only fails where the caller uses
	 * it.
	 */
	public <E> E getObject(ObjectId<E> id) {
		return (E) wrap(pm.getObject(id.getId()));
	}
	
	/**
	 * Loads the ids one by one in input order. An id whose DAO wraps to null adds null, so the
	 * list stays the same size as ids.
	 */
	public <E> Collection<E> getObjects(Collection<ObjectId<E>> ids){
		List<E> list = new ArrayList<E>(ids.size());
		for (ObjectId<E> id : ids){
			list.add(getObject(id));
		}
		return list;
	}
	
	public void makePersistent(ModelObject mo) throws PersistenceException{
		pm.makePersistent(mo.getDataObject());
	}
	
	/**
	 * unwrap drops null elements, so the logged count includes nulls while fewer objects may be
	 * persisted.
	 */
	public void makePersistent(Collection<? extends ModelObject> collection) throws PersistenceException {
		final long start = System.currentTimeMillis();
		pm.makePersistent(unwrap(collection));
		final long time = System.currentTimeMillis() - start;
		logger.debug("Persisting " + collection.size() + " objects in " + time + " ms");
	}
	
	public void reset(boolean cleanData) throws CoreException{
		reset(cleanData, true);
	}
	
	/**
	 * resetData chooses between two paths. The full path resets the store, the id factory and
	 * global state. The other path only clears the wrapped-object cache. Both paths first call
	 * onDataReset on every stored object of each Resetable model class, and both end by notifying
	 * the facade factory.
	 */
	private void reset(boolean cleanData, boolean resetData) throws CoreException{
		try{
			for (Class<?> mc : MetaDataCache.getInstance().getModelClasses()){
				if (Resetable.class.isAssignableFrom(mc)){					
					@SuppressWarnings("unchecked")
					Class<? extends ModelObject> klass = (Class<? extends ModelObject>) mc;
					// The objects are queried and notified before anything below clears the store
					// or cache. QueryCaller throws IllegalStateException while a transaction is
					// open, and that exception is not caught here.
					List<? extends ModelObject> list = QueryCaller.getInstance().getList(klass, true);
					for (ModelObject mo : list){
						logger.info("Reseting " + mo.getId());
						((Resetable) mo).onDataReset();
					}
				}				
			}
			if (resetData){
				pm.reset(cleanData);
				IDFactory.getInstance().clear();
				Global.clear();
			} else {
				pm.getMap().clear();
			}
			FacadeObject.FACTORY.onDeleteAll();
		} catch (PersistenceException ex){
			throw new CoreException("Reseting DB has failed", ex);
		}
	}
	
	/**
	 * Same as reset(true, true): a full reset with data cleaning.
	 */
	public void reset() throws CoreException {
		reset(true);
	}
	
	/**
	 * Drops the DAO-to-domain pair, so a later wrap of that DAO builds a fresh domain object.
	 */
	protected void removeFromMap(ModelObject mo) {
		Map<DAOModelObject, Object> map = pm.getMap();
		map.remove(mo.getDataObject());
	}
	
	/**
	 * Skips nulls and logs their positions. For example, [a, null, b] yields the DAOs of a and b
	 * and logs index 1.
	 */
	private List<DAOModelObject> unwrap(Collection<? extends ModelObject> collection){
		List<DAOModelObject> res = new ArrayList<DAOModelObject>(collection.size());
		int index =  0;
		for (ModelObject mo : collection){
			if (mo != null){
				res.add(mo.getDataObject());
			} else {
				logger.debug("List " + collection + " has null elements [" + index + "]");
			}
			index++;
		}
		return res;
	}
	
	/**
	 * Deleter removes the object, and the returned ids cover every object it deleted. The count
	 * and the elapsed time are logged.
	 */
	public Set<ObjectId<? extends ModelObject>> delete(ModelObject mo) throws CoreException{
		String id = mo.getId();
		logger.info("Deleting " + id + "...");
		DateTime start = new DateTime();		
		Set<ObjectId<? extends ModelObject>> ids = Deleter.delete(mo);		
		DateTime end = new DateTime(); 
		Interval itv = new Interval(start, end);
		logger.info("> " + id + " deleted (total : " + ids.size() + " deleted objects) in " + itv.toDuration());
		return ids;
	}
	
	public TacticalTransaction getTransaction() {
		return pm.getTransaction();
	}
	
	public void close() {
		pm.close();
	}
	
	public boolean isDeleted(ModelObject mo){
		return pm.isDeleted(mo.getDataObject());
	}
	
	public boolean isPersistent(ModelObject mo){
		// Null counts as not persistent instead of throwing.
		if (mo == null){
			return false;
		} else {
			return pm.isPersistent(mo.getDataObject());
		}
	}

	/**
	 * The removal runs as a StoreTransaction handed to Store.process instead of calling the
	 * manager directly. coll is final so the anonymous transaction can read it.
	 */
	public void remove(final Collection<DAOModelObject> coll) throws PersistenceException {
		Store.process(new StoreTransaction("Removing " + coll.size() + " objects"){
			
			@Override
			public void run() throws PersistenceException {
				pm.removeFromObjects(coll);
			}
		});
	}
	
	public boolean isTransactionSupported(){
		return pm.isTransactionSupported();
	}

	public IPersistenceManager getPersistenceManager() {
		return this.pm;
	}
	
	public boolean check(){
		return pm.checkPersistence();
	}
	
	public Object castObject(DAOModelObject dao, Class klazz){
		return pm.castObject(dao, klazz);
	}

	public void refreshObject(ModelObject dao) throws CoreException {
		// Null is ignored, and a persistence failure is rethrown as CoreException.
		if (dao == null){
			return;
		}
		try {
			pm.refreshObject(dao.getDataObject());
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public boolean isCascadeDelete() {
		return pm.isCascadeDelete();
	}
	
	/**
	 * Clears the persistence cache and the cache of wrapped model objects.
	 * @throws CoreException
	 */
	public void clearDataCache() throws CoreException {
		pm.clearCache();
		// false, false keeps stored data: Resetable objects are notified and the wrap cache is
		// cleared, with no call to the manager's reset.
		this.reset(false, false);
	}

	
}
