/*
 * Builds one context's fixed quality coefficient folder on the facade folder that JFacade returns
 * for it. It reports a display name taken from the naming resources rather than from the facade.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The folder of the quality coefficients, under the task coefficient root.
 */
public class JQualityCoefficientRoot extends JCoefficientRoot {

	public JQualityCoefficientRoot(Context context) throws ModelException {
		super(JFacade.getFacadeQualityRootFolder(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_QUALITYCOEFFICIENT;
	}
}
