/*
 * Wraps a facade base planner as a model base planner; its planning behaviour comes from
 * JResourcePlanner, and only the inner-object accessor is narrowed to the facade base planner
 * type.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.BasePlanner;

/**
 * The planner kept by a base (facade base planner).
 */
public class JBasePlanner extends JResourcePlanner implements BasePlanner {

	public JBasePlanner(com.teldenex.services.facade.BasePlanner planner) throws ModelException {
		super(planner);
	}

	@Override
	public com.teldenex.services.facade.BasePlanner getInnerObject() {
		return (com.teldenex.services.facade.BasePlanner) getFacadeObject();
	}
}
