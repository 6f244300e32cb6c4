package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;

/**
 * Model skill folder over a facade skill folder. What it holds is read from the root it stands
 * under.
 */
public class JSkillFolder extends JAbstractSkill implements SkillFolder {

	public JSkillFolder(com.teldenex.services.facade.SkillFolder folder) throws ModelException {
		super(folder);
	}

	/**
	 * @return the root this folder is or stands under, or null
	 */
	private com.teldenex.services.facade.AbstractSkill getRoot() {
		com.teldenex.services.facade.AbstractSkill skill = getInnerObject();
		while (skill != null && !isRoot(skill))
			skill = skill.getParent();
		return skill;
	}

	@Override
	public boolean containsRoles() {
		return JFacade.isFacadeRoleRoot(getRoot());
	}

	@Override
	public boolean containsSkills() {
		return JFacade.isFacadeSkillRoot(getRoot());
	}

	@Override
	public boolean containsRolesResources() {
		return JFacade.isFacadeRoleResourceRoot(getRoot());
	}

	/**
	 * The clone is an empty folder made by the model factory in the same parent, with this name.
	 */
	@Override
	public AbstractSkill createClone() throws ModelException {
		SkillFolder clone = ModelManager.getInstance().getSkillFactory().createSkillFolder(getParent() instanceof SkillFolder ? (SkillFolder) getParent() : null);
		if (clone != null)
			clone.setName(getName());
		return clone;
	}

	@Override
	public com.teldenex.services.facade.SkillFolder getInnerObject() {
		return (com.teldenex.services.facade.SkillFolder) getFacadeObject();
	}
}
