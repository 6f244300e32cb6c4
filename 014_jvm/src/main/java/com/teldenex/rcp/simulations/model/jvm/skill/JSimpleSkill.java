package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.RequirementFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A skill or role: a leaf of the skill tree that tasks, resources and requirements consume.
 */
public abstract class JSimpleSkill extends JAbstractSkill implements SimpleSkill {

	public JSimpleSkill(com.teldenex.services.facade.SimpleSkill skill) throws ModelException {
		super(skill);
	}

	@Override
	public List<SingleTask> getConsumerTasks() throws ModelException {
		return JFactory.createSingleTasks(getInnerObject().getConsumerTasks());
	}

	@Override
	public List<ResourceSet> getConsumerResources() throws ModelException {
		return JFactory.createResourceSets(getInnerObject().getConsumerResources());
	}

	@Override
	public List<Requirement> getConsumerRequirements(RequirementFilter... filters) throws ModelException {
		return new ArrayList<Requirement>(JFactory.createRequirements(getInnerObject().getConsumerRequirements(JFacade.getFacadeRequirementFilters(filters))));
	}

	/**
	 * The clone is made by the model factory in the same folder, with this name and level set.
	 */
	@Override
	public AbstractSkill createClone() throws ModelException {
		AbstractSkill clone = createSibling(getParent() instanceof SkillFolder ? (SkillFolder) getParent() : null);
		if (clone != null) {
			clone.setName(getName());
			clone.setLevelSet(getLevelSet());
		}
		return clone;
	}

	/**
	 * @return a new skill of this kind under the given folder
	 */
	protected abstract AbstractSkill createSibling(SkillFolder parent) throws ModelException;

	@Override
	public com.teldenex.services.facade.SimpleSkill getInnerObject() {
		return (com.teldenex.services.facade.SimpleSkill) getFacadeObject();
	}
}
