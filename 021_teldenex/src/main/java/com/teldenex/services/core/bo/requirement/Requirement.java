package com.teldenex.services.core.bo.requirement;

import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * A simple requirement is a requirement with :
 * 
 *         <ul>
 *         <li>single task (can*t be a permanent requirement as a SimpleTask can only be linked with
 *         non permanent requirements )
 *         <li>A required profile defining which resources (or skills) the requirement need and the
 *         number of these elements (for example a requirement needing 1 operator)
 *         <li>several validation blocks
 *         <li>several result blocks
 *         </ul>
 */
@MDClass(abbreviation = "SmplRqm")
public class Requirement extends AbstractRequirement {

	public Requirement(DAORequirement dao) {
		super(dao);
	}

	@Override
	public DAORequirement getDataObject() {
		return (DAORequirement) super.getDataObject();
	}

	/**
	 * @see com.teldenex.services.core.bo.requirement.AbstractRequirement#getTask()
	 */
	@Override
	@RelationModifier(operation = RelationOperation.GETTER, relation = "task")
	public SingleTask getTask() {
		// A simple requirement is always attached to a SingleTask.
		return PersistenceWrapper.getWrapper().wrap(getDataObject().getTask());
	}

	@RelationModifier(operation = RelationOperation.SETTER, relation = "task")
	public void setTask(final SingleTask task) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null task clears the link.
					getDataObject().setTask(task == null ? null : task.getDataObject());
				}
			}, this, task);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * 
	 * @see com.teldenex.services.core.bo.requirement.AbstractRequirement#getResourceRequiredProfile()
	 */
	@Override
	public ResourceRequiredProfile getResourceRequiredProfile() {
		// Returns null when the profile is not a ResourceRequiredProfile, for example a skill
		// profile.
		if (getRequiredProfile() instanceof ResourceRequiredProfile) {
			return (ResourceRequiredProfile) getRequiredProfile();
		} else {
			return null;
		}
	}

	@Override
	public void setRequiredProfile(RequiredProfile profile) throws CoreException {
		// Only PermanentResourceRequiredProfile is rejected. Skill profiles and null are accepted.
		// The exception is thrown before any transaction, so the stored profile is unchanged.
		if (profile instanceof PermanentResourceRequiredProfile) {
			throw new IllegalArgumentException("PermanentResourceRequiredProfile is not allowed");
		}
		super.setRequiredProfile(profile);
	}

	@Override
	public Class<? extends SimpleResource> getCompatibleResourceClass() {
		// A simple requirement matches resource sets.
		return ResourceSet.class;
	}

}
