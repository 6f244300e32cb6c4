package com.teldenex.services.core.bo.requirement;

import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Base of all requirements: a task, a required profile defining which resources (or skills) are
 * needed and in which quantity, validation blocks and result blocks.
 */
@MDClass(abbreviation = "AbsRqm")
public abstract class AbstractRequirement implements ModelObject, ReferencableComponent {

	/**
	 * Not stored. getRequiredProfileType derives it from the class of the current required
	 * profile.
	 */
	public static enum RequiredProfileType {
		RESOURCES, SKILLS
	}

	public final static Logger logger = Logger.getLogger(AbstractRequirement.class);

	private final DAOAbstractRequirement dao;

	public AbstractRequirement(DAOAbstractRequirement dao) {
		this.dao = dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}

	@Override
	public DAOAbstractRequirement getDataObject() {
		return dao;
	}

	@Override
	public String getLabel() {
		// The label is the profile's name, so this requires a required profile to be set.
		return getRequiredProfile().getName();
	}

	@RelationModifier(operation = RelationOperation.GETTER, relation = "requiredProfile")
	public RequiredProfile getRequiredProfile() {
		return PersistenceWrapper.getWrapper().wrap(dao.getRequiredProfile());
	}

	@RelationModifier(operation = RelationOperation.SETTER, relation = "requiredProfile")
	public void setRequiredProfile(final RequiredProfile profile) throws CoreException {
		try {
			// The DAO link is only changed inside the store transaction, and a null profile clears
			// it. Persistence failures are rethrown as CoreException.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setRequiredProfile(profile == null ? null : profile.getDataObject());
				}
			}, this, profile);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Simple setter but also set the requirement of the required profile... avoid to use natural
	 * setter
	 * 
	 * @param profile
	 *            the new required profile
	 * @throws CoreException
	 */
	public void updateRequiredProfile(RequiredProfile profile) throws CoreException {
		// Sets both sides of the link, this requirement first. Subclass overrides of
		// setRequiredProfile run first and may throw, so a rejected profile never gets its
		// requirement changed. The profile must not be null because it is dereferenced afterwards.
		setRequiredProfile(profile);
		profile.setRequirement(this);
	}

	public Validation<RequirementError> validate() {
		return getRequiredProfile().validate();
	}

	/**
	 * return all schedules linked thought task. In fact, this method only returns the task's
	 * schedules.
	 * 
	 * @return the schedules inherited from the requirement's task, empty if there is no task
	 */
	public Set<Schedule> getInheritedSchedules() {
		// With no task, an error is logged and a new empty set is returned on each call.
		if (getTask() == null) {
			logger.error("Task for requirement " + getId() + " is NULL");
			return new HashSet<Schedule>();
		}
		return getTask().getInheritedSchedules();
	}

	abstract public Task getTask();

	/**
	 * Equality and hash use only the id, so two wrappers of the same stored requirement are equal.
	 */
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AbstractRequirement))
			return false;

		return ((AbstractRequirement) o).getId().equals(getId());
	}

	public Set<SimpleResource> getCompatibleResources() {
		return getRequiredProfile().getCompatibleResources();
	}

	/**
	 * Delegates to the required profile.
	 * 
	 * @return the resources that may match the required profile
	 */
	public List<SimpleResource> getPotentialMatchingResources() {
		return getRequiredProfile().getPotentialMatchingResources();
	}

	public Context getContext() {
		if (getTask() != null) {
			return getTask().getContext();
		} else {
			return null;
		}
	}

	/**
	 * Convert a collection of required profiles to a collection of the associated requirements
	 * 
	 * @param coll
	 *            the required profiles
	 * @return the requirements of the given profiles
	 */
	public static Set<AbstractRequirement> createRequirements(
			Collection<? extends RequiredProfile> coll) {
		Set<AbstractRequirement> set = new HashSet<AbstractRequirement>();
		// Requirements are deduplicated by id, so profiles sharing one requirement yield it once.
		for (RequiredProfile rp : coll) {
			set.add(rp.getRequirement());
		}

		return set;
	}

	/**
	 * Quantity is the number of resources that can execute simultaneously the requirement
	 */
	public double getQuantity() {
		return getRequiredProfile().getQuantity();
	}

	public RequiredProfileType getRequiredProfileType() {
		// Any profile that is not a SkillRequiredProfile reports RESOURCES, including a missing
		// profile.
		if (getRequiredProfile() instanceof SkillRequiredProfile) {
			return RequiredProfileType.SKILLS;
		} else {
			return RequiredProfileType.RESOURCES;
		}
	}

	/**
	 * Return the minimal quantity of the requirement according to its task
	 * 
	 * @param unit
	 *            the time unit of the task's reference duration
	 */
	public Load getMinQuantity(TimeUnit unit) {
		// Combines the task's reference duration in milliseconds with the profile quantity. For
		// example, 2 hours (7,200,000 ms) at quantity 1.5 gives Load(7200000, 1.5). A task is
		// required.
		return new Load(getTask().getReferenceDuration(unit).getMillis(), getRequiredProfile()
				.getQuantity());
	}

	public SkillRequiredProfile getSkillRequiredProfile() {
		// Returns null when the profile is not skill-based.
		if (getRequiredProfile() instanceof SkillRequiredProfile) {
			return (SkillRequiredProfile) getRequiredProfile();
		} else {
			return null;
		}
	}

	abstract public AbstractResourceRequiredProfile<? extends SimpleResource> getResourceRequiredProfile();

	/**
	 * return the compatible resource class as a requiredProfile can handled resource set or
	 * permanent resources or single resources
	 */
	abstract public Class<? extends SimpleResource> getCompatibleResourceClass();

	@Override
	public String toString() {
		return getId();
	}

	@Override
	public Referencable getReferencable() {
		// The task is the referencable, so references of this requirement resolve through its
		// task.
		return getTask();
	}

	/**
	 * gets the validation blocks
	 */
	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.GETTER)
	public Set<AllocationBlock> getValidationBlocks() {
		// A wrapped view of the DAO set. The add and remove methods below change the DAO set
		// directly, inside a transaction.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOValidationBlocks(),
				AllocationBlock.class);
	}

	public Set<DAOAllocationBlock> getDAOValidationBlocks() {
		return getDataObject().getValidationBlocks();
	}

	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.ADD)
	public void addValidationBlock(final AllocationBlock ab) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Mutates the set held by the data object, unwrapping the block to its DAO
					// first.
					getDAOValidationBlocks().add(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.REMOVE)
	public void removeValidationBlock(final AllocationBlock ab) throws CoreException {

		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					getDAOValidationBlocks().remove(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * gets the result blocks
	 */
	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.GETTER)
	public Set<ResultBlock> getResultBlocks() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResultBlocks(), ResultBlock.class);
	}

	public Set<DAOResultBlock> getDAOResultBlocks() {
		return getDataObject().getResultBlocks();
	}

	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.ADD)
	public void addResultBlock(final ResultBlock ab) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResultBlocks().add(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.REMOVE)
	public void removeResultBlock(final ResultBlock ab) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResultBlocks().remove(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
}
