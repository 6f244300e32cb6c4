/*
 * Hands the controller the page's simulation tab manager, not the page widget.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation.view;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager;

public interface ISimulationManagerPageView {

	public SimulationTabManager getSimulationTabManager();
}
