package com.teldenex.ui.planning.config.panel.dates.model;

import com.teldenex.rcp.simulations.ui.model.IContextModel;

/**
 * The model of the simulation dates chooser view.
 */
public interface ISimulationDatesChooserModel extends IContextModel {

}
