/*
 * Builds one context's fixed efficiency coefficient folder on the facade folder that JFacade
 * returns for that context. Its display name comes from the naming resources, not from the facade
 * folder.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The folder of the efficiency coefficients, under the resource coefficient root.
 */
public class JEfficiencyCoefficientRoot extends JCoefficientRoot {

	public JEfficiencyCoefficientRoot(Context context) throws ModelException {
		super(JFacade.getFacadeEfficiencyRootFolder(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_EFFICIENCYCOEFFICIENT;
	}
}
