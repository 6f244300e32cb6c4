/*
 * Holds the simulation context, fixed at construction, from which FlextronicsJob builds its root
 * FileTag.
 */
package com.teldenex.services.core.flextronics;

import com.teldenex.services.core.bo.context.Context;

public class FlextronicsOptions {
	private final Context simulation;

	public FlextronicsOptions(Context simulation) {
		super();
		this.simulation = simulation;
	}

	public Context getSimulation() {
		return simulation;
	}

	
}
