/*
 * Model root folder for the resource roles of a context, built on the no-op mutators of
 * JSkillRootFolder.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The root of the resource roles of a context.
 */
public class JRoleResourceRoot extends JSkillRootFolder {

	public JRoleResourceRoot(Context context) throws ModelException {
		super(JFacade.getFacadeRoleResourceRoot(context));
	}

	@Override
	public String getName() {
		// The display name is a fixed text, not the facade folder's name.
		return NamingResources.ROOT_RESOURCE;
	}
}
