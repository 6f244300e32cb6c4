/*
 * Declares the model accessors shared by the dates chooser widget and its controller, plus an
 * identifier constant.
 */
package com.teldenex.ui.planning.config.panel.dates.view;

import com.teldenex.ui.planning.config.panel.dates.model.ISimulationDatesChooserModel;

public interface ISimulationDatesChooser {

	public static final String ID = "com.teldenex.rcp.simulations.ui.editors.configuration.dates.view.ISimulationDatesChooser";

	public void setModel(ISimulationDatesChooserModel model);
	public ISimulationDatesChooserModel getModel();
}
