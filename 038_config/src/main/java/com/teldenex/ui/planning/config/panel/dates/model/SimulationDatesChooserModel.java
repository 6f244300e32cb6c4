package com.teldenex.ui.planning.config.panel.dates.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.model.ContextModel;

/**
 * The model of the simulation dates chooser view.
 */
public class SimulationDatesChooserModel extends ContextModel implements
		ISimulationDatesChooserModel {

	/**
	 * Wraps the given context, which the controller reads for dates, validator and rights.
	 */
	public SimulationDatesChooserModel(Context context) {
		super(context);
	}
}
