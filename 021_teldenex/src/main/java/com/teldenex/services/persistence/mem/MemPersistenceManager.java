/*
 * Keeps model objects in an in-memory Repository owned by one static current instance, and pairs
 * it with a MemQueryManager that reads that repository through getInstance() on each query.
 * getInstance(h) always builds a new manager and makes it current; getInstance() builds one with a
 * null helper only when none exists yet. Objects enter the repository through createInstance,
 * which creates the persistence class the metadata helper maps to the requested class and files it
 * under a unique id. makePersistent, storeInCache and refreshObject do nothing and getTransaction
 * returns a NullTransaction, since objects exist only in this repository.
 */
package com.teldenex.services.persistence.mem;

import com.teldenex.services.persistence.AbstractPersistenceManager;
import com.teldenex.services.persistence.MetaDataHelper;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.NullTransaction;
import com.teldenex.services.persistence.TacticalTransaction;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Persistence Manager for in memory provider;
 */
public class MemPersistenceManager extends AbstractPersistenceManager {

	/**
	 * Logger
	 */
	public static final Logger logger = Logger.getLogger(MemPersistenceManager.class);
	
	/** singleton model.*/
	private static MemPersistenceManager instance = null;

	/** the OM repository. */
	private final Repository repository;
	/** the QM. */
	private final MemQueryManager queryManager;
	
	/**
	 * Create a new memory persistence manager and make it the current instance
	 * @return the instance
	 */
	public static MemPersistenceManager getInstance(MetaDataHelper h) {
		// Unlike getInstance(), this replaces any current instance, so objects held by the
		// previous repository are no longer reachable through getInstance() or the query manager.
		instance =  new MemPersistenceManager(h);
		return instance;
	}
	
	/**
	 * Get the memory persistence manager instance, creating it if needed
	 * @return the instance
	 */
	public static MemPersistenceManager getInstance() {
		if (instance == null) {
			instance =  new MemPersistenceManager(null);
		}
		return instance;
	}

	/**
	 * <p>Constructor.</p>
	 */
	private MemPersistenceManager(MetaDataHelper h) {
		super(h);

		logger.info(	"Instanciating a new Memory PM");
		repository = new Repository();
		queryManager = new MemQueryManager();
	}

	/**
	 * Close the pm
	 */
	@Override
	public void close() {
		repository.clear();
		
	}
	/**
	 * <p>Getter for the attribute "queryManager".</p>
	 * @return a QueryManager instance
	 */
	protected MemQueryManager getQueryManager() {
		return queryManager;
	}

	/**
	 * @return the repository attribute.
	 */
	protected Repository getRepository() {
		return repository;
	}

	/**
	 * Create Instance Implementation
	 * {@inheritDoc}
	 */
	@Override
	public <E> DAOModelObject createInstance(final Class<E> className) {
		// The id is a random UUID string, but the duplicate check of the two-argument form still
		// runs.
		return createInstance(className, UUID.randomUUID().toString());
		
	}

	/**
	 * override to change id
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E> DAOModelObject createInstance(final Class<E> className, final String id) {
		ModelObject object = null;
		try {
			// The requested class, often a DAO interface, is turned by the metadata helper into a
			// concrete persistence class, which is then created through its no-argument
			// constructor.
			object = (ModelObject) getMetaDataHelper().getPersistenceClass(className).newInstance();
			if (id == null){
				throw new IllegalArgumentException("ID null ??");
			} else {
				// check the id is free
				ModelObject emo = getRepository().getObject(id);
				// Only one object may hold a given id, so getObject(id) and isDeleted stay
				// unambiguous.
				if (emo != null) {
					throw new IllegalArgumentException("Object with same id is existing [" + id + "] : " + emo);
				}
				object.setId(id);
			}

			// The object is put into the repository before tag(), so it can already be found by id
			// at that point.
			repository.addObject(object);
			tag(object);
			return object;
		} catch (Exception e) {
			// Every failure ends here: null or duplicate id, a missing mapping or a failed
			// instantiation. It is logged and turned into a null result, so callers must test for
			// null rather than catch.
			logger.error("Exception while creating object of class " + className.getName(), e);
			return null;
		}
		
	}
	
	@Override
	public DAOModelObject getObject(final String id) {
		return repository.getObject(id);
	}


	
	@Override
	public TacticalTransaction getTransaction() {
		return new NullTransaction();
	}

	@Override
	public boolean isDeleted(DAOModelObject dao) {
		// An object counts as deleted whenever its id is not in the repository, including an
		// object that was never added.
		if (repository.getObject(dao.getId()) == null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isPersistent(DAOModelObject base) {
		// With no store beyond memory, every object is reported as persistent.
		return true;
	}

	@Override
	public boolean isTransactionSupported() {
		return false;
	}

	@Override
	public void makePersistent(DAOModelObject base) {
		// does not do anything
	}

	@Override
	public void makePersistent(DAOModelObject... bases) {
		
		
	}

	@Override
	public void makePersistent(Collection<? extends DAOModelObject> base) {
		// does not do anything
		
	}

	@Override
	public void removeFromObjects(Collection<DAOModelObject> bases) {
		// The repository is given a new list copied from the argument, and the superclass then
		// receives the original collection for its own handling.
		repository.removeAll(new ArrayList<DAOModelObject>(bases));
		super.removeFromObjects(bases);
	}

	@Override
	public void reset(boolean complete) {
		// The complete flag is not read, so both cases clear the repository and call the
		// superclass's no-argument reset.
		repository.clear();
		super.reset();
	}

	@Override
	public DAOModelObject newInstance(Class<?> cls, boolean init) {
		// init is ignored, and each call gets a fresh random id through createInstance.
		return createInstance(cls);
	}

	@Override
	public boolean checkPersistence() {
		return true;
	}

	@Override
	public void storeInCache(DAOModelObject dao) {
		
	}

	@Override
	public Object castObject(DAOModelObject object, Class klazz) {
		// Class.cast throws ClassCastException when the object is not of klazz, and lets null
		// through.
		return klazz.cast(object);
	}

	@Override
	public void refreshObject(DAOModelObject base) throws PersistenceException {
		
	}

	
}
