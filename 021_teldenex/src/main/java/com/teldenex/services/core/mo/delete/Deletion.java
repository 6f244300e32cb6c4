package com.teldenex.services.core.mo.delete;

import com.google.common.collect.HashMultiset;
import com.teldenex.commons.ObjectId;
import com.teldenex.commons.exception.DomainException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.metadata.Cardinality;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.transaction.DeletionTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Class for model object deletion. Annotated model objects can be 'deleted'. These delete discard the reference to the model object from all the
 * related objects, before actual deletion. Model objects can be configured while linked to other model objects using annotation.
 */
@Deprecated
public class Deletion {

	/**
	 * Deprecated variant that unlinks relations while recursing from the root instead of deleting
	 * candidates one by one.
	 */
	public static final Logger logger = Logger.getLogger(Deletion.class);

	protected final ModelObject mo;

	protected Set<ModelObject> candidates;

	protected Set<ObjectId<? extends ModelObject>> deletedIDs;

	protected List<DAOModelObject> todelete;

	protected final boolean deleteRoot;
	protected final boolean ignoreRelations;

	@Deprecated
	public Deletion(ModelObject mo, boolean deleteRoot, boolean ignoreRelations) {
		this.mo = mo;
		this.deleteRoot = deleteRoot;
		this.ignoreRelations = ignoreRelations;
	}

	/**
	 * Same phases as AbstractDeletion.process, but always removes the full todelete list and has
	 * no listeners.
	 */
	public Set<ObjectId<? extends ModelObject>> process() throws CoreException {
		if (mo == null) {
			logger.warn("Object to delete was null");
			return new HashSet<ObjectId<? extends ModelObject>>();
		}
		try {
			long step1 = System.currentTimeMillis();

			this.candidates = new HashSet<ModelObject>();
			// Only search candidates if we don't want to ignore relations. All
			// objects will be deleted in that case.
			if (!ignoreRelations) {
				try {
					searchCandidates(mo);
				} catch (Exception e) {
					logger.error("Exception", e);
					throw new CoreException("Exception during candidates search", e);
				}
			}

			long step2 = System.currentTimeMillis();

			deletedIDs = new HashSet<ObjectId<? extends ModelObject>>();
			todelete = new LinkedList<DAOModelObject>();

			try {
				Store.process(new DeletionTransaction() {
					public void run() throws CoreException {
						try {
							startDeletion();
						} catch (DomainException e) {
							// startDeletion throws DomainException, which run() cannot declare, so
							// it is wrapped.
							throw new CoreException(e);
						}
					}
				});
			} catch (Exception pe) {
				throw new CoreException("Exception during deletion", pe);
			}

			long step3 = System.currentTimeMillis();

			PersistenceWrapper.getWrapper().remove(todelete);

			long step4 = System.currentTimeMillis();
			long prc = (long) ((double) ((step3 - step2) * 100) / (double) (step4 - step1));
			if (logger.isInfoEnabled()) {
				logger.info("Deletion of " + this.mo.getId() + " stats : detection " + (step2 - step1) / 1000.0
					+ " s / crawling " + (step3 - step2) / 1000.0 + " s (" + prc + "%)" + " / DB deletion "
					+ (step4 - step3) / 1000.0 + " s");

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
		for (String relation : relations) {
			// For this relation, retrieve all the objects to be deleted
			Cardinality card = metadata.getRelatedCardinalMax(mob.getClass(), relation);
			Collection<ModelObject> relateds = null;
			// Lazy Fix: check if object and relation is already loaded (or just loaded in this context)
			if (isLazyOK(mob, relation))
			switch (card) {
			case ONE:
				relateds = new HashSet<ModelObject>();
				try {
					relateds.add(drm.getRelatedObject(mob, relation));
				} catch (Exception e) {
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
			default:
				break;
			}

			if (relateds != null) {
				for (ModelObject related : relateds) {
					if (related != null) {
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
	 * Start the deletion
	 * 
	 * @throws DomainException
	 */
	protected void startDeletion() throws DomainException {
		// ids marks every object entered in this walk and guards the recursion. It is separate
		// from deletedIDs, which leaves out a kept root.
		delete(new HashSet<String>(), mo);
	}

	private void delete(Set<String> ids, ModelObject object) throws DomainException {

		logger.debug("Processing " + object.getId());

		MetaDataCache cache = MetaDataCache.getInstance();
		DomainRelationManager drm = DomainRelationManager.getInstance();
		// Marked before recursing, so a cycle back to this object stops.
		ids.add(object.getId());
		todelete.add(object.getDataObject());

		// Call external process
		callExternalProcess(object);

		if (!ignoreRelations) {
			// To-many relations are handled first, then to-one relations.
			Set<String> set = new HashSet<String>();
			set.addAll(cache.getRelationNames(object.getClass(), "1", "N"));
			set.addAll(cache.getRelationNames(object.getClass(), "N", "N"));
			for (String relation : set) {
				if (isLazyOK(object, relation)) {
					try {
						Collection<ModelObject> relateds = drm.getRelatedObjects(object, relation);
						for (ModelObject related : relateds) {
							ObjectId<ModelObject> oi = new ObjectId<ModelObject>(related);
							// Links to objects already deleted in this run are not unlinked again.
							if (!deletedIDs.contains(oi)) {
								drm.unlinkRelation(object, relation, related);
								// Only candidates not yet entered are recursed into; other related
								// objects are just unlinked.
								if (!ids.contains(related.getId()) && candidates.contains(related)) {
									delete(ids, related);
								}
							}
						}
					} catch (Exception e) {
						// A failure on one to-many relation is logged, and the other relations
						// still run.
						logger.error("Exception for relation " + relation + " on " + object.getId(), e);
					}
				}
			}
			set.clear();
			set.addAll(cache.getRelationNames(object.getClass(), "1", "1"));
			set.addAll(cache.getRelationNames(object.getClass(), "N", "1"));
			for (String relation : set) {
				if (isLazyOK(object, relation)) {
					// Not guarded, so a failure here propagates out of delete and aborts the whole
					// transaction.
					ModelObject related = drm.getRelatedObject(object, relation);
					if (related != null) {
						drm.unlinkRelation(object, relation, related);
						if (!ids.contains(related.getId()) && candidates.contains(related)) {
							delete(ids, related);
						}
					}
				}
			}
		}
		// ALL SOUSS-OBJECT-RELATIONS HAVE BEEN PROCESSED AND RELATED OBJECTS HAVE BEEN UNLINKED
		// SO WE CAN DELETE THIS OBJECT NOW (WITHOUT DISCARDING REFERENCE IF RELATION IS CYCLIC,
		// AS THE OBJECT MIGHT HAVE BEEN DELETED BUT WE HAVEN'T REMOVED THE REFERENCE SINCE IT
		// MIGHT HAVE BEEN DISCARDED RIGHT AFTER :-) )

		if (!deleteRoot && object.equals(mo)) {
			// A kept root still has its relations unlinked, but it is not recorded and no event is
			// sent.
			logger.debug("Root not deleted, as wished");
			return;
		}

		logger.debug("Deleting " + object.getId());
		deletedIDs.add(new ObjectId<ModelObject>(object));
		// The facade is notified before the deletion event is dispatched.
		FacadeObject.FACTORY.onDelete(object);
		EventDispatcher.getInstance().dispatchObjectDeletion(object.getId());

		logger.debug("OBJECT " + object.getId() + " done");
	}

	/**
	 * For a given object, check if a process should be launched to do external cascade deletion
	 * 
	 * @param object
	 */
	protected void callExternalProcess(ModelObject object) {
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
	private <E extends Annotation> E getAnnotation(Class<?> klass, Class<E> annotation) {
		if (klass.isAnnotationPresent(annotation)) {
			return klass.getAnnotation(annotation);
		}
		if (klass.getSuperclass() == null) {
			return null;
		}
		return getAnnotation(klass.getSuperclass(), annotation);
	}

	public boolean hasBeenDeleted(String id) {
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
		if (!(mob instanceof Lazy))
			return true;
		Lazy lazy = (Lazy) mob;
		return lazy.isRelationLoaded(relation);
	}

	/**
	 * A new job on each call; unlike DeletionJob, it reports no status.
	 */
	public Job<Set<String>> getJob() {
		return new SingleJob<Set<String>>("Deletion of " + mo.getLabel()) {

			@Override
			protected Set<String> run() throws Exception {
				Set<ObjectId<? extends ModelObject>> set = Deletion.this.process();
				Set<String> ids = new HashSet<String>();
				for (ObjectId<? extends ModelObject> id : set) {
					ids.add(id.getId());
				}
				return ids;
			}

		};
	}

}
