/*
 * Wraps a facade role, adding the quantity a task requires of it and creating clones of the same
 * kind through the model skill factory.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

/**
 * Model role over a facade role.
 */
public class JRole extends JSimpleSkill implements Role {

	public JRole(com.teldenex.services.facade.Role role) throws ModelException {
		super(role);
	}

	/**
	 * The quantity of this role that the task's requirements ask for, as the services count it.
	 */
	@Override
	public double getRequiredQuantity(SingleTask task) {
		// The model task is mapped to its facade single task before the facade computes the
		// quantity.
		return getInnerObject().getRequiredQuantity(JFacade.getFacadeSingleTask(task));
	}

	@Override
	protected AbstractSkill createSibling(SkillFolder parent) throws ModelException {
		// Called by JSimpleSkill.createClone with the current parent, or with null when that
		// parent is not a SkillFolder.
		return ModelManager.getInstance().getSkillFactory().createRole(parent);
	}

	@Override
	public com.teldenex.services.facade.Role getInnerObject() {
		return (com.teldenex.services.facade.Role) getFacadeObject();
	}
}
