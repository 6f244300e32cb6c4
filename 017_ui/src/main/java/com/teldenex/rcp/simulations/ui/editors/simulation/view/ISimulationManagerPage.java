/*
 * Model and view access shared by the simulation manager page and its controller.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation.view;

import com.teldenex.rcp.simulations.model.services.context.Context;

public interface ISimulationManagerPage {

	public void setModel(Context context);

	public Context getModel();

	public ISimulationManagerPageView getView();
}
