/*
 * Builds one context's fixed vacation coefficient folder on the facade folder that JFacade returns
 * for it. It reports a display name from the naming resources instead of the facade name.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The folder of the vacation coefficients, under the resource coefficient root.
 */
public class JVacationCoefficientRoot extends JCoefficientRoot {

	public JVacationCoefficientRoot(Context context) throws ModelException {
		super(JFacade.getFacadeVacationRootFolder(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_VACATIONCOEFFICIENT;
	}
}
