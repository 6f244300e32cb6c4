/*
 * Wraps a facade skill and creates clones of the same kind through the model skill factory.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;

/**
 * Model skill over a facade skill.
 */
public class JSkill extends JSimpleSkill implements Skill {

	public JSkill(com.teldenex.services.facade.Skill skill) throws ModelException {
		super(skill);
	}

	@Override
	protected AbstractSkill createSibling(SkillFolder parent) throws ModelException {
		// Called from JSimpleSkill.createClone, which then copies the name and level set onto the
		// new skill.
		return ModelManager.getInstance().getSkillFactory().createSkill(parent);
	}

	@Override
	public com.teldenex.services.facade.Skill getInnerObject() {
		// Narrows the facade object to the Skill type the constructor takes.
		return (com.teldenex.services.facade.Skill) getFacadeObject();
	}
}
