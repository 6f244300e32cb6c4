package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * A skill root of a context. Its mutators are no-ops, so it cannot be renamed, moved, deleted,
 * copied or cloned, and it never reports itself as deleted. Subclasses give its display name.
 */
public abstract class JSkillRootFolder extends JSkillFolder {

	public JSkillRootFolder(com.teldenex.services.facade.SkillFolder folder) throws ModelException {
		super(folder);
	}

	@Override
	public abstract String getName();

	@Override
	public void setName(String name) throws ModelException {
	}

	@Override
	public void setParent(AbstractSkill parent) throws ModelException {
	}

	@Override
	public void delete() throws ModelException {
	}

	@Override
	public boolean isDeleted() {
		return false;
	}

	@Override
	public AbstractSkill createClone() throws ModelException {
		return null;
	}

	@Override
	public AbstractSkill copyTo(AbstractSkill target) throws ModelException {
		return null;
	}
}
