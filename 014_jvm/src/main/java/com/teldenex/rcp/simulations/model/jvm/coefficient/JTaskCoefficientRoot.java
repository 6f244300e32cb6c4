/*
 * Builds the fixed root folder of a context's task coefficients on the facade root that JFacade
 * returns for that context. Its display name comes from the naming resources.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The root of the task coefficients of a context.
 */
public class JTaskCoefficientRoot extends JCoefficientRoot {

	public JTaskCoefficientRoot(Context context) throws ModelException {
		super(JFacade.getFacadeTaskCoefficientRoot(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_TASKCOEFFICIENT;
	}
}
