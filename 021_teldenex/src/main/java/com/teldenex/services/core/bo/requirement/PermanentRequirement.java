/*
 * Requirement whose task is a project. The project relation on its data object serves as the task,
 * so the context, schedules and reference duration inherited from the base requirement all come
 * from the project. Only permanent resources are compatible, and a plain resource required profile
 * is refused when the profile is set.
 */
package com.teldenex.services.core.bo.requirement;

import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * A permanent requirement is used to associate one or several permanent resources to a project. It
 * can not be used for a SimpleTask
 */
@MDClass(abbreviation = "PrmtRqm")
public class PermanentRequirement extends AbstractRequirement {

	public PermanentRequirement(DAOPermanentRequirement dao) {
		super(dao);
	}

	@Override
	public DAOPermanentRequirement getDataObject() {
		return (DAOPermanentRequirement) super.getDataObject();
	}

	@RelationModifier(operation = RelationOperation.GETTER, relation = "project")
	public Project getProject() {
		return PersistenceWrapper.getWrapper().wrap(getDataObject().getProject());
	}

	@RelationModifier(operation = RelationOperation.SETTER, relation = "project")
	public void setProject(final Project project) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					// A null project clears the link instead of being dereferenced; the project is
					// also handed to Store.process alongside this requirement.
					getDataObject().setProject(project == null ? null : project.getDataObject());

				}
			}, this, project);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public Task getTask() {
		// Returns null when no project is set, which the base class's getContext and
		// getInheritedSchedules handle.
		return getProject();
	}

	@Override
	public PermanentResourceRequiredProfile getResourceRequiredProfile() {
		// A skill profile or no profile at all (instanceof is false for null) yields null.
		if (getRequiredProfile() instanceof PermanentResourceRequiredProfile) {
			return (PermanentResourceRequiredProfile) getRequiredProfile();
		} else {
			return null;
		}
	}

	@Override
	public void setRequiredProfile(RequiredProfile profile) throws CoreException {
		// The check sits here so that updateRequiredProfile in the base class, which calls this
		// method, also rejects such a profile before setRequirement runs on it; null and skill
		// profiles go through.
		if (profile instanceof ResourceRequiredProfile) {
			throw new IllegalArgumentException("ResourceRequiredProfile is not allowed");
		}
		super.setRequiredProfile(profile);
	}

	@Override
	public Class<? extends SimpleResource> getCompatibleResourceClass() {
		return PermanentResource.class;
	}

}
