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
		// The per-kind folders, in which the capacity views create coefficients, are made when absent
		JFacade.getFacadeIllnessRootFolder(context);
		JFacade.getFacadeEfficiencyRootFolder(context);
		JFacade.getFacadeStockRootFolder(context);
		JFacade.getFacadeVacationRootFolder(context);
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_RESOURCECOEFFICIENT;
	}
}
