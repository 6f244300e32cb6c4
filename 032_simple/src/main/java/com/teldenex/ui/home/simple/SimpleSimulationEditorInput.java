package com.teldenex.ui.home.simple;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditorInput;

public class SimpleSimulationEditorInput extends SimulationManagerEditorInput {

	public SimpleSimulationEditorInput(Context context) {
		super(context);
	}

	@Override
	public String getToolTipText() {
		return Messages.SimpleSimulationEditorInput_simulation_tooltip;
	}

	@Override
	public Context getContext() {
		// Returns the inherited workingContext field in place of the superclass getContext result.
		return workingContext;
	}

	/**
	 * The working context is the simulation itself, not a snapshot of it: closing the editor (as the
	 * import wizards do) keeps it.
	 */
	@Override
	public void dispose() {
	}

}
