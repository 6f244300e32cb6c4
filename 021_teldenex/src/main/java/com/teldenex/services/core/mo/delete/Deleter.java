package com.teldenex.services.core.mo.delete;

import com.teldenex.commons.ObjectId;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Entry point that picks the deletion strategy and runs it.
 */
public class Deleter {

	public static final Logger logger = Logger.getLogger(Deleter.class);

	private static enum DeletionMethod {
		TOTAL, PARTIAL, CASCADE;
	}

	/**
	 * Evaluated once at class initialisation, which calls PersistenceWrapper.getWrapper() at that
	 * time.
	 */
	private static final DeletionMethod method = (PersistenceWrapper.getWrapper().isCascadeDelete() ? DeletionMethod.CASCADE
		: DeletionMethod.TOTAL);

	/**
	 * PARTIAL and CASCADE turn on partial unlinking; CASCADE also limits the data-layer removal to
	 * the root.
	 */
	private static AbstractDeletion createDeletion(ModelObject mo) {
		switch (method) {
		case TOTAL:
			LoopDeletion del = new LoopDeletion(mo);
			return del;
		case PARTIAL:
			del = new LoopDeletion(mo);
			del.setPartialUnlink(true);
			return del;
		case CASCADE:
			del = new LoopDeletion(mo);
			del.setPartialUnlink(true);
			del.forceUniqueDeletion();
			return del;
		}
		// Only reached if method were null; the switch over the enum still needs a return.
		return null;
	}

	/**
	 * Delete an object and related objects if any link between them is configured.
	 * 
	 * @param mo
	 *            Object to delete
	 * 
	 */
	public static Set<ObjectId<? extends ModelObject>> delete(final ModelObject mo) throws CoreException {
		if (mo == null) {
			return new HashSet<ObjectId<? extends ModelObject>>();
		}

		AbstractDeletion del = createDeletion(mo);
		return del.process();
	}

	/**
	 * Deletes each object of the collection as {@link #delete(ModelObject)} does.
	 * 
	 * @return the ids of all the deleted objects
	 */
	public static Set<ObjectId<? extends ModelObject>> delete(final Collection<? extends ModelObject> mos)
			throws CoreException {
		Set<ObjectId<? extends ModelObject>> ids = new HashSet<ObjectId<? extends ModelObject>>();
		for (ModelObject mo : mos) {
			ids.addAll(delete(mo));
		}
		return ids;
	}

	/**
	 * Create a job deleting an object and related objects if any link between them is configured
	 */
	public static Job<Set<String>> createJob(final ModelObject mo) {
		if (mo == null) {
			// A null root gets a job that returns an empty set, since DeletionJob's constructor
			// would dereference it.
			return new SingleJob<Set<String>>("Deletion") {
				@Override
				protected Set<String> run() throws Exception {
					return new HashSet<String>();
				}
			};
		}

		AbstractDeletion del = createDeletion(mo);
		return del.getJob();
	}

}
