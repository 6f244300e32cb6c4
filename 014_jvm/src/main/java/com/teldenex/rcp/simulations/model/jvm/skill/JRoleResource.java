/*
 * Wraps a facade inner role, exposing the resource set it stands for and refusing clones.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.services.facade.InnerRole;

/**
 * The role that stands for one resource (a facade inner role). It belongs to its resource, so it
 * cannot be cloned.
 */
public class JRoleResource extends JRole implements RoleResource {

	public JRoleResource(InnerRole role) throws ModelException {
		super(role);
	}

	@Override
	public ResourceSet getResource() {
		// The facade inner role's resource is wrapped as a model resource set.
		return JFactory.createResourceSet(getInnerObject().getResource());
	}

	@Override
	public AbstractSkill createClone() throws ModelException {
		// A null clone makes JAbstractSkill.copyTo return null without adding anything to the
		// target.
		return null;
	}

	@Override
	protected AbstractSkill createSibling(SkillFolder parent) throws ModelException {
		// Also null, so no resource role is produced as a sibling either.
		return null;
	}

	@Override
	public InnerRole getInnerObject() {
		return (InnerRole) getFacadeObject();
	}
}
