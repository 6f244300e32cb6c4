/*
 * Adds to the multi planner wrapper the progress of a planner that keeps computing: how many
 * solutions it has computed so far and whether it is over, both read live from the facade omni
 * planner.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;

/**
 * A multi planner that keeps computing solutions (facade omni planner).
 */
public class JOmniPlanner extends JMultiPlanner implements OmniPlanner {

	public JOmniPlanner(com.teldenex.services.facade.OmniPlanner planner) throws ModelException {
		super(planner);
	}

	@Override
	public int getComputedSolutions() {
		return getInnerObject().getComputedSolutions();
	}

	@Override
	public boolean isOver() {
		return getInnerObject().isOver();
	}

	@Override
	public com.teldenex.services.facade.OmniPlanner getInnerObject() {
		return (com.teldenex.services.facade.OmniPlanner) getFacadeObject();
	}
}
