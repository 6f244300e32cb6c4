package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.services.facade.InnerRoleFolder;

/**
 * The folder of the resource roles of one resource group (a facade inner role folder). It belongs
 * to its group, so it cannot be cloned.
 */
public class JRoleResourceFolder extends JSkillFolder implements RoleResourceFolder {

	public JRoleResourceFolder(InnerRoleFolder folder) throws ModelException {
		super(folder);
	}

	@Override
	public ResourceGroup getResourceGroup() {
		return JFactory.createResourceGroup(getInnerObject().getResourceGroup());
	}

	@Override
	public AbstractSkill createClone() throws ModelException {
		return null;
	}

	@Override
	public InnerRoleFolder getInnerObject() {
		return (InnerRoleFolder) getFacadeObject();
	}
}
