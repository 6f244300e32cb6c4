package com.teldenex.ui.planning.config.panel.dates.controller;

import com.teldenex.ui.planning.config.panel.dates.view.ISimulationDatesChooser;

/**
 * The controller of the simulation dates chooser view.
 */
public interface ISimulationDatesChooserController extends
		ISimulationDatesChooser {

}
