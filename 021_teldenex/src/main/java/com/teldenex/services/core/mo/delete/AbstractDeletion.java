package com.teldenex.services.core.mo.delete;

import com.google.common.collect.HashMultiset;
import com.teldenex.commons.ObjectId;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.metadata.Cardinality;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.transaction.DeletionTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Abstract class for model object deletion.
 * 
 * Annotated model objects can be 'deleted'. These delete discards the reference to the model object from all the related objects, before actual deletion.
 * 
 * Model objects can be configured while linked to other model objects using annotation.
 */
public abstract class AbstractDeletion {

	/**
	 * Shared by all deletions; process() logs timing and a per-class summary at info level.
	 */
	public static final Logger logger = Logger.getLogger(AbstractDeletion.class);
	/**
	 * Object asked to be deleted
	 */
	protected final ModelObject mo;

	/**
	 * Related objects that will be deleted.
	 */
	protected Set<ModelObject> candidates;

	/**
	 * All object that are supposed to be deleted
	 */
	protected Set<ObjectId<? extends ModelObject>> deletedIDs;

	/**
	 * Data-layer objects queued by delete() inside the transaction and removed in one batch by
	 * process() after it commits.
	 */
	protected List<DAOModelObject> todelete;

	/**
	 * Flag indicates to delete root object or not. Can be used to keep a root object inside a set of related objects to be deleted.
	 */
	protected final boolean deleteRoot;
	/**
	 * Flag to delete or not relations. If true, only root object will be deleted without regarding if present on relation.
	 */
	protected final boolean ignoreRelations;

	/**
	 * a stack of processing objects
	 */
	protected Set<String> stack;

	/**
	 * Status receivers for fireStatus; a DeletionJob adds itself here when it runs.
	 */
	protected Set<DeletionListener> listeners;

	/**
	 * Deletes the root and follows cascade relations.
	 */
	public AbstractDeletion(ModelObject mo) {
		this(mo, true, false);
	}

	public AbstractDeletion(ModelObject mo, boolean deleteRoot, boolean ignoreRelations) {
		this.mo = mo;
		this.deleteRoot = deleteRoot;
		this.ignoreRelations = ignoreRelations;

		this.listeners = new HashSet<DeletionListener>();
	}

	/**
	 * Launch the deletion
	 */
	public Set<ObjectId<? extends ModelObject>> process() throws CoreException {
		// A null root returns an empty set without opening a transaction or notifying listeners.
		if (mo == null) {
			logger.warn("Object to delete was null");
			return new HashSet<ObjectId<? extends ModelObject>>();
		}
		try {
			long step1 = System.currentTimeMillis();

			// Reset on every call; it stays empty when ignoreRelations is set, so only the root
			// can be deleted.
			this.candidates = new HashSet<ModelObject>();
			// Only search candidates if we don't want to ignore relations. All
			// objects will be deleted in that case.
			if (!ignoreRelations) {
				try {
					// The whole candidate set is known before any unlink or delete starts inside
					// the transaction.
					searchCandidates(mo);
				} catch (Exception e) {
					logger.error("Exception", e);
					throw new CoreException("Exception during candidates search", e);
				}
			}

			long step2 = System.currentTimeMillis();

			// Reset before the transaction so hasBeenDeleted and countDeleted reflect only this
			// run.
			deletedIDs = new HashSet<ObjectId<? extends ModelObject>>();
			todelete = new LinkedList<DAOModelObject>();

			try {
				Store.process(new DeletionTransaction() {

					public void run() throws CoreException {
						stack = new HashSet<String>();
						startDeletion();
					}
				});
			} catch (Exception pe) {
				// Any failure inside the transaction, CoreException included, is wrapped here, and
				// the data-layer removal below is not reached.
				throw new CoreException("Exception during deletion", pe);
			}

			long step3 = System.currentTimeMillis();

			// Data-layer removal runs after Store.process has returned, so it is outside the
			// deletion transaction.
			fireStatus("deleting components");
			// With uniqueDeletion only the root's data object is removed; the queued todelete list
			// is not passed on.
			if (uniqueDeletion) {
				logger.info("Removing " + mo + " from data layer");
				PersistenceWrapper.getWrapper().remove(Arrays.asList(mo.getDataObject()));
			} else {
				logger.info("Removing " + todelete.size() + " objects from data layer");
				PersistenceWrapper.getWrapper().remove(todelete);
			}

			long step4 = System.currentTimeMillis();
			// Crawling time as a percentage of the total, e.g. 200 ms crawling out of 1000 ms
			// gives 20.
			long prc = (long) ((double) ((step3 - step2) * 100) / (double) (step4 - step1));
			if (logger.isInfoEnabled()) {
				logger.info("Deletion of " + this.mo.getId() + " stats : detection " + (step2 - step1) / 1000.0
					+ " s / crawling " + (step3 - step2) / 1000.0 + " s (" + prc + "%)" + " / DB deletion "
					+ (step4 - step3) / 1000.0 + " s");

				// Counts deleted ids per class, for the summary log only.
				HashMultiset<Class<? extends ModelObject>> multiset = HashMultiset.create();
				for (ObjectId<? extends ModelObject> oid : deletedIDs) {
					multiset.add(oid.getKlass());
				}

				StringBuilder sb = new StringBuilder();
				for (Class<?> klass : multiset.elementSet()) {
					sb.append("\n ").append(klass.getName().substring(35)).append(" : ")
						.append(multiset.count(klass));
				}

				logger.info("Deleted items info :\n" + sb.toString());
			}

			// Returns the field itself, so later calls to process replace what hasBeenDeleted
			// reads.
			return this.deletedIDs;
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Simulate a whole deletion to accumulate all impacted domain model objects before doing anything
	 * 
	 * @param mob
	 * 
	 */
	private void searchCandidates(final ModelObject mob) throws Exception {
		// ---------- FACADE/SERVICES ----------
		MetaDataCache metadata = MetaDataCache.getInstance();
		DomainRelationManager drm = DomainRelationManager.getInstance();
		// Find all relations for mob to be deleted.
		Set<String> relations = metadata.getCascadeRelations(mob.getClass());
		// Recursive depth-first walk over cascade relations; the root is added only if a relation
		// leads back to it.
		for (String relation : relations) {
			// For this relation, retrieve all the objects to be deleted
			Cardinality card = metadata.getRelatedCardinalMax(mob.getClass(), relation);
			// Relations not yet loaded on a Lazy object are skipped, so their objects never become
			// candidates.
			Collection<ModelObject> relateds = null;
			// Lazy Fix: check if object and relation is already loaded (or just loaded in this context)
			if (isLazyOK(mob, relation))
			switch (card) {
			case ONE:
				relateds = new HashSet<ModelObject>();
				try {
					relateds.add(drm.getRelatedObject(mob, relation));
				} catch (Exception e) {
					// A failed lookup is logged and the relation skipped; only metadata failures
					// propagate out of the search.
					logger.error("Exception", e);
				}
				break;
			case MANY:
				try {
					relateds = drm.getRelatedObjects(mob, relation);
				} catch (Exception e) {
					logger.error("relation " + relation + " for " + mob.getId() + " fails", e);
				}
				break;
			// Other cardinalities leave relateds null, so the relation adds nothing.
			default:
				break;
			}

			if (relateds != null) {
				for (ModelObject related : relateds) {
					if (related != null) {
						// Each object is expanded once, which stops recursion on cyclic relations.
						if (!candidates.contains(related)) {
							candidates.add(related);
							searchCandidates(related);
						}
					}
				}
			}
		}
	}

	/**
	 * Start the deletion.
	 * 
	 * The method is <code>final</code> and cannot be overrided, but another method is called to perform other steps. By default, it just call the process
	 * method on each object to delete, but this can be filtered in some way
	 */
	protected final void startDeletion() throws CoreException {
		// Copied so that adding the root leaves candidates unchanged; HashSet order means the
		// delete order is not defined.
		Set<ModelObject> set = new HashSet<ModelObject>(candidates);
		// If one would like to keep the root, it simply stops the delete operation for this root.
		if (deleteRoot) {
			set.add(mo);
		}
		for (ModelObject mob : set) {
			delete(mob);
		}
	}

	/**
	 * Proceed to deletion of the object. A default deletion consists of :<br>
	 * <ul>
	 * <li>-Unlinking all related objects with <code>1</code> or <code>N</code> cardinality</li>
	 * <li>-Performing all object-defined additional deletion</li>
	 * <li>-Processing other additional deletion extern operation</li>
	 * <li>-Delete in data layer</li>
	 * </ul>
	 * 
	 * The order can be changed by overriding this method.
	 * 
	 * @param mob
	 * @throws CoreException
	 */
	protected abstract void deleteObject(ModelObject mob) throws CoreException;

	/**
	 * Order per object: queue the data object, run external processes, then deleteObject, and only
	 * then record the id and dispatch the event. A CoreException from deleteObject skips the
	 * recording and aborts the transaction.
	 */
	protected final void delete(ModelObject object) throws CoreException {
		stack.add(object.getId());

		todelete.add(object.getDataObject());

		// Process external processes just before deleting, but in Transaction !
		//
		// This is in same transaction, in order to perform a clean rollback if error occurs.
		callExternalProcess(object);

		// Object deletion is done after candidates deletions, inside the same transaction.
		deleteObject(object);

		logger.debug("Deleting " + object.getId());
		deletedIDs.add(new ObjectId<ModelObject>(object));

		// Broadcast deletion event to all listeners to refresh GUI.
		EventDispatcher.getInstance().dispatchObjectDeletion(object.getId());

		logger.debug("OBJECT " + object.getId() + " done");
	}

	/**
	 * For a given object, check if a process should be launched to do external cascade deletion
	 * 
	 * @param object
	 */
	private void callExternalProcess(ModelObject object) {
		// Process failures are logged and swallowed, so they never roll back the deletion. Only
		// CoreException is caught.
		for (DeletionProcess dp : DeletionProcess.values()) {
			if (dp.isConcerned(object)) {
				try {
					dp.process(object);
				} catch (CoreException e) {
					logger.error("Deletion process " + dp + " failed on " + object);
				}
			}
		}
	}

	/**
	 * WARNING : HERE, HERE, the checking is done against superclasses to keep an annotation of one class on subclass provided that this subclass did not
	 * define another annotation.
	 * 
	 * @param <E>
	 * @param klass
	 * @param annotation
	 * @return
	 */
	protected <E extends Annotation> E getAnnotation(Class<?> klass, Class<E> annotation) {
		// Walks the superclass chain so the nearest declared annotation wins; returns null after
		// Object.
		if (klass.isAnnotationPresent(annotation)) {
			return klass.getAnnotation(annotation);
		}
		if (klass.getSuperclass() == null) {
			return null;
		}
		return getAnnotation(klass.getSuperclass(), annotation);
	}

	public boolean hasBeenDeleted(String id) {
		// Linear scan; valid only after process has set deletedIDs.
		for (ObjectId<? extends ModelObject> oid : deletedIDs) {
			if (oid.getId().equals(id))
				return true;
		}
		return false;
	}

	public int countDeleted() {
		return deletedIDs.size();
	}

	protected boolean isLazyOK(ModelObject mob, String relation) {
		// Non-Lazy objects count as fully loaded.
		if (!(mob instanceof Lazy))
			return true;
		Lazy lazy = (Lazy) mob;
		return lazy.isRelationLoaded(relation);
	}

	/**
	 * Each call builds a new job around this deletion.
	 */
	public Job<Set<String>> getJob() {
		return new DeletionJob();
	}

	/**
	 * Attaches a deletion listener to this deletion
	 * 
	 * @param listener
	 */
	public void addListener(DeletionListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Remove one listener previously added
	 * 
	 * @param listener
	 */
	public void removeListener(DeletionListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Fire a "status" to all listeners
	 * 
	 * @param status
	 */
	protected void fireStatus(String status) {
		for (DeletionListener listener : listeners) {
			listener.statusChanged(status);
		}
	}

	/**
	 * Set only through forceUniqueDeletion, which is package-private.
	 */
	private boolean uniqueDeletion = false;

	void forceUniqueDeletion() {
		this.uniqueDeletion = true;
	}

	/**
	 * Deletion job for asynchronous work.
	 */
	private class DeletionJob extends SingleJob<Set<String>> implements DeletionListener {

		public DeletionJob() {
			// Dereferences mo, so a null root fails here; Deleter.createJob handles null before
			// this point.
			super("Deletion of " + mo.getLabel());
		}

		@Override
		protected Set<String> run() throws Exception {
			// Lets fireStatus rename the job while it runs; the listener is never removed.
			AbstractDeletion.this.addListener(this);
			Set<ObjectId<? extends ModelObject>> set = AbstractDeletion.this.process();
			Set<String> ids = new HashSet<String>();
			for (ObjectId<? extends ModelObject> id : set) {
				ids.add(id.getId());
			}
			return ids;
		}

		@Override
		public void statusChanged(String status) {
			this.setName("Deletion of '" + mo.getLabel() + "': " + status);
		}
	}
}
