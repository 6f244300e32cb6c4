/*
 * Model root folder for the roles of a context, built on the no-op mutators of JSkillRootFolder.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The root of the roles of a context.
 */
public class JRoleRoot extends JSkillRootFolder {

	public JRoleRoot(Context context) throws ModelException {
		super(JFacade.getFacadeRoleRoot(context));
	}

	@Override
	public String getName() {
		// Fixed display name, ignoring the facade folder's own name.
		return NamingResources.ROOT_ROLE;
	}
}
