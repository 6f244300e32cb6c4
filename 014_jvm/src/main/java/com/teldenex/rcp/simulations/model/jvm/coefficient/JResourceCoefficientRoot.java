package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The root of the resource coefficients of a context.
 */
public class JResourceCoefficientRoot extends JCoefficientRoot {

	public JResourceCoefficientRoot(Context context) throws ModelException {
		super(JFacade.getFacadeResourceCoefficientRoot(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_RESOURCECOEFFICIENT;
	}
}
