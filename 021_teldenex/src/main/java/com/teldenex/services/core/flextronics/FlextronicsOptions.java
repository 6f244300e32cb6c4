package com.teldenex.services.core.flextronics;

import com.teldenex.services.core.bo.context.Simulation;

/**
 * Holds the simulation that FlextronicsJob turns into the exported file tag.
 */
public class FlextronicsOptions {
	private final Simulation simulation;

	public FlextronicsOptions(Simulation simulation) {
		super();
		this.simulation = simulation;
	}

	public Simulation getSimulation() {
		return simulation;
	}

	
}
