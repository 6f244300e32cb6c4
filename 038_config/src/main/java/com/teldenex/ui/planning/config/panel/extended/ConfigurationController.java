package com.teldenex.ui.planning.config.panel.extended;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionMethodEnum;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;
import com.teldenex.ui.planning.config.multisolution.options.view.MultiSolutionOptionsDialog;

/**
 * Configuration controller of the selection panel, with the actions of the extended launcher:
 * sampling (the solution finder over many trials) and the display of the last solution.
 */
public class ConfigurationController extends com.teldenex.ui.planning.config.panel.controller.ConfigurationController {

	/**
	 * Opens the multi-solution options with the solution finder chosen, under the same
	 * preconditions as a single scheduling run.
	 */
	public void samplingButtonClicked() {
		if (isSchedulingAllowed(true)) {
			new MultiSolutionOptionsModel(getContext()).setMethod(MultiSolutionMethodEnum.SOLUTION_FINDER);
			new MultiSolutionOptionsDialog(view.getShell(), true, getContext()).open();
		}
	}

	/**
	 * Shows the results of the last planning of the context; nothing happens when it has none.
	 */
	public void scheduleLastButtonClicked() {
		Context context = getContext();
		if (context != null && context.getLastPlanner() != null) {
			SimulationManagerEditor.openMyResults(context);
		}
	}
}
