/*
 * Model root folder for the skills of a context, built on the no-op mutators of JSkillRootFolder.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The root of the skills of a context.
 */
public class JSkillRoot extends JSkillRootFolder {

	public JSkillRoot(Context context) throws ModelException {
		// The folder is the context's facade skill root, looked up through JFacade.
		super(JFacade.getFacadeSkillRoot(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_SKILL;
	}
}
