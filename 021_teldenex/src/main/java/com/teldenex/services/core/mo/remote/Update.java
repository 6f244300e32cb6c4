/*
 * Update moves data from a source context into a fixed target context. precheck resolves the
 * source when none was given, and getCandidates keeps what the current user may write.
 * recordAction stores an UPDATE user action per object, and post feeds resource usage into a
 * resource allocation validation. getCandidates and post both read the source, so it must be set
 * by the constructor or by precheck before either runs.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.MORelation;
import com.teldenex.services.core.mo.reference.ReferenceGrouper;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.user.CurrentUser;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Update extends RemoteDataTransfer {

	public Update(Context c) {
		super(false, false);
		this.target = c;
	}

	public Update(Context c, Context source) {
		this(c);
		this.source = source;
	}


	/**
	 * Returns early when the source's last schedulable has no scheduler. Otherwise it groups the
	 * source and target simple resources into a map and hands that map to a
	 * ResourceAllocationValidation to process.
	 */
	private void retrieveResourceUsage() throws CoreException {
		ResourceScheduler scheduler = source.getLastSchedulable().getScheduler();
		if(scheduler == null) {
			logger.info("Source has no results -> no ressource validation injection");
			return;
		}
		ReferenceGrouper<SimpleResource> rg = new ReferenceGrouper<SimpleResource>(
				source.getSimpleResources(), 
				target.getSimpleResources());
		Map<SimpleResource,SimpleResource> map = rg.getMap();
		ResourceAllocationValidation rav = new ResourceAllocationValidation();
		rav.addResources(map);
		rav.process();
	}

	protected void post() throws CoreException {
		retrieveResourceUsage();
	}

	protected void precheck() throws LockException, CoreException {
		// With no explicit source, the source becomes the master context of the target's base
		// context, after the base and then the source are refreshed from persistence. A missing
		// base or master raises IllegalStateException.
		if (source == null) {
			BaseContext base = this.target.getBaseContext();
			if (base == null) {
				throw new IllegalStateException("Simulation has no plan");
			}
			PersistenceWrapper.getWrapper().refreshObject(base);
			this.source = base.getContext();
			if (source == null) {
				throw new IllegalStateException("No master simulation in plan");
			}
			PersistenceWrapper.getWrapper().refreshObject(source);
		}
		// A context cannot be updated from itself, which also rejects a target that is the master
		// of its own base.
		if (this.target.equals(this.source)) {
			throw new IllegalArgumentException("Impossible to update master simulation");
		}
	}

	@Override
	protected Set<Referencable> getCandidates() {
		Set<Referencable> set = new HashSet<Referencable>();
		for (Project project : source.getProjects()) {
			Rights rights = CurrentUser.rightsManager().getRights(project);
			if (rights != null && rights.isAtLeast(Rights.WRITE)) {
				set.add(project);
			}
		}
		for (SimpleResource res : source.getAllLeavesResources()) {
			Rights rights = CurrentUser.rightsManager().getRights(res);
			if (rights != null && rights.isAtLeast(Rights.WRITE)) {
				set.add(res);
			}
		}
		return set;
	}

	@Override
	protected void recordAction(Referencable ref) throws CoreException {
		UserFactory.createRecordedAction(UserAction.UPDATE, ref);
	}

	protected Set<MORelation> getForbiddenRelations() {
		Set<MORelation> set = new HashSet<MORelation>();
		// Never update Task result allocation
		set.add(new MORelation(Task.class, "resultAllocation"));
		return set;
	}

}
