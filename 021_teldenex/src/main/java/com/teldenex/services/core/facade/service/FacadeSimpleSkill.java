/*
 * Wraps a core Skill for the facade. Deletion and consumer queries are forwarded to the skill or
 * to its context, and the results are turned into facade objects through FACTORY or into string
 * ids. The skill is held both here and in the superclass, and breakCoreReferences clears this copy
 * after the parent's cleanup.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.ObjectId;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.requirement.CompositeRequirementFilter;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SimpleSkill;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.facade.filter.RequirementFilter;

import java.util.HashSet;
import java.util.Set;

public abstract class FacadeSimpleSkill extends FacadeAbstractSkill implements SimpleSkill {

	/**
	 * The core skill returned by both getInnerSkill and getInnerObject; it is null after
	 * breakCoreReferences.
	 */
	private Skill skill;

	/**
	 * @param innerSkill
	 *            the {@link Skill} wrapped at this FacadeObject level.
	 */
	FacadeSimpleSkill(final Skill innerSkill) {
		super(innerSkill);
		this.skill = innerSkill;
	}

	@Override
	protected Skill getInnerSkill() {
		return skill;
	}

	@Override
	public Set<String> delete() throws ServiceException {

		try {
			// Deleter reports the ids of the objects it removed, and each one is converted to its
			// string id for the caller.
			Set<ObjectId<? extends ModelObject>> set = Deleter.delete(skill);
			Set<String> ids = new HashSet<String>();

			for (ObjectId<? extends ModelObject> id : set) {
				ids.add(id.getId());
			}

			return ids;
		} catch (CoreException ex) {
			// Any core failure during deletion becomes a DATABASE_WRITE technical error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, ex);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see AbstractSkill#getInnerObject()
	 */
	public Skill getInnerObject() {
		return skill;
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see SimpleSkill#getConsumerTasks()
	 */
	public Set<SingleTask> getConsumerTasks() {
		// Consumer tasks are found by asking the skill's context rather than the skill itself.
		return new HashSet<SingleTask>(FACTORY.createFacadeSingleTasks(getInnerObject().getContext().getConsumerTasks(skill)));
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see SimpleSkill#getConsumerRequirements(RequirementFilter[])
	 */
	public Set<Requirement> getConsumerRequirements(final RequirementFilter... filters) {
		// The filters are combined with AND, and the skill applies the composite to its consumer
		// requirements.
		CompositeRequirementFilter filter = new CompositeRequirementFilter(BooleanOperator.AND, FACTORY.createFilterObjects(filters));

		return new HashSet<Requirement>(FACTORY.createFacadeAbstractRequirements(skill
				.getConsumerRequirements(filter)));
	}

	/**
	 * Gets the consumer resources.
	 * 
	 * @return the consumer resources
	 */
	public Set<ResourceSet> getConsumerResources() {
		return new HashSet<ResourceSet>(FACTORY.createFacadeResourceSets(getInnerObject().getContext().getConsumerResources(skill)));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		skill = null;
	}

}
