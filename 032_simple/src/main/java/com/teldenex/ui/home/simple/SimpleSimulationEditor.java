/*
 * Adapts the simulation manager editor to simple mode. It has empty part and tab names, uses the
 * scenario icon for every context, and is never reported dirty.
 */
package com.teldenex.ui.home.simple;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.ui.ISaveablePart2;

public class SimpleSimulationEditor extends SimulationManagerEditor implements ISaveablePart2 {

	public static final String SMPLE_SIMULATION_EDITOR_ID = "com.teldenex.ui.home.simple.simulation.editor";

	@Override
	public String getPartName() {
		return "";
	}

	@Override
	protected String getTabName() {
		return getPartName();
	}

	@Override
	protected TIcon getContextIcon(AbstractContext context) {
		return TIcon.SCENARIO_PNG;
	}

	@Override
	public int promptToSaveOnClose() {
		// Answers the workbench's save-on-close query with CANCEL without showing any dialog of
		// its own.
		return ISaveablePart2.CANCEL;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

}
