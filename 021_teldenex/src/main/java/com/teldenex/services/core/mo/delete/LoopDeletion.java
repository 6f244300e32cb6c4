/*
 * Deletes objects one at a time, first unlinking each object's relations, then notifying the
 * facade, then reporting progress. For each object, deleteObject reads relation names from the
 * metadata cache, fetches the related objects through the relation manager and unlinks only those
 * that isUnlink accepts. Many-valued relations come first, and a failure there is only logged;
 * single-valued ones follow. A done counter that lasts across calls drives a progress report every
 * 50 objects.
 */
package com.teldenex.services.core.mo.delete;

import com.teldenex.commons.exception.DomainException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.metadata.MetaDataCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoopDeletion extends AbstractDeletion {
	private final boolean ignoreFacade;
	private boolean partialUnlink = false;

	private static final MetaDataCache cache = MetaDataCache.getInstance();
	private static final DomainRelationManager drm = DomainRelationManager.getInstance();
	private int done = 0;

	public LoopDeletion(final ModelObject mo) {
		super(mo);
		this.ignoreFacade = false;
	}

	public LoopDeletion(final ModelObject mo, final boolean deleteRoot, final boolean ignoreRelations,
			final boolean ignoreFacade) {
		super(mo, deleteRoot, ignoreRelations);
		this.ignoreFacade = ignoreFacade;
	}

	@Override
	protected void deleteObject(final ModelObject object) throws CoreException {
		logger.debug(new StringBuilder("Processing ").append(object.getId()).toString());
		if (!ignoreRelations) {
			// 1-N and N-N relations
			Set<String> set = new HashSet<String>();
			// A set is used so that a name listed under both 1-N and N-N is processed once.
			set.addAll(cache.getRelationNames(object.getClass(), "1", "N"));
			set.addAll(cache.getRelationNames(object.getClass(), "N", "N"));
			for (final String relation : set) {
				if (isLazyOK(object, relation)) {
					try {
						Collection<ModelObject> rels = drm.getRelatedObjects(object, relation);
						for (final ModelObject rel : rels) {
							if (isUnlink(object, relation, rel)) {
								drm.unlinkRelation(object, relation, rel);
							}
						}
					} catch (Exception e) {
						// The error is logged and the loop moves on to the next relation, so this
						// object's deletion continues.
						logger.error(new StringBuilder("Exception for relation ").append(relation).append(" on ")
								.append(object.getId()).toString(), e);
					}
				}
			}
			// 1-1 and N-1 relations
			set.clear();
			set.addAll(cache.getRelationNames(object.getClass(), "1", "1"));
			set.addAll(cache.getRelationNames(object.getClass(), "N", "1"));

			for (final String relation : set) {
				if (isLazyOK(object, relation)) {
					final ModelObject related = drm.getRelatedObject(object, relation);
					if (isUnlink(object, relation, related)) {
						try {
							drm.unlinkRelation(object, relation, related);
						} catch (final DomainException e) {
							// This wraps the failure and propagates it, so the facade is not
							// notified and the object is not counted.
							throw new CoreException(e);
						}
					}
				}

			}
		}

		if (!ignoreFacade) {
			FacadeObject.FACTORY.onDelete(object);
		}

		done++;
		if (done % 50 == 0) {
			// Example: after 50 objects with 200 candidates, (50 * 100.0) / 200 gives 25%.
			final int prc = (int) ((done * 100.0) / candidates.size());
			logger.info(new StringBuilder("Deleted ").append(done).append(" objects : ").append(prc).append("%")
					.toString());
			fireStatus(new StringBuilder("preparing objects (").append(prc).append("%)").toString());
		}

	}

	/**
	 * A null or stacked related object is never unlinked. Without partial unlink, every other
	 * object is unlinked. With partial unlink, the root mo and the other candidates are kept, and
	 * only objects outside the candidate set are unlinked.
	 */
	private boolean isUnlink(final ModelObject object, final String relation, final ModelObject related) {
		if (related == null) {
			return false;
		}

		if (stack.contains(related)) {
			return false;
		}
		if (!partialUnlink) {
			return true;
		}
		if (related.equals(mo)) {
			return false;
		}
		return !candidates.contains(related);
	}

	void setPartialUnlink(final boolean value) {
		this.partialUnlink = value;
	}

}
