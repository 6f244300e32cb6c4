/*
 * Connects the options composite and the configuration model. setModel copies the model's start
 * date, end date and scheduling mode into the view and then runs scheduling at once. Date
 * selections from the view update the model, enable the update buttons and show a not-synchronized
 * message. runScheduling reruns the model's schedule and shows the synchronized message. Methods
 * that use the model do nothing until setModel gets a non-null model, and terminate releases both
 * the view and the model.
 */
package com.teldenex.ui.planning.spica.planning.configuration.controller;

import com.teldenex.commons.check.Assert;
import com.teldenex.ui.planning.spica.planning.configuration.model.SpicaConfigurationModel;
import com.teldenex.ui.planning.spica.planning.configuration.view.OptionsConfigurationComposite;
import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class SpicaConfigurationController {

	// view
	private OptionsConfigurationComposite myView;

	// model
	private SpicaConfigurationModel myModel;

	// controller ID
	public static String ID = "com.teldenex.ui.planning.spica.planning.configuration.controller.ConfigurationController";

	/**
	 * The view is required because setModel and the date handlers write to it without null checks.
	 */
	public SpicaConfigurationController(OptionsConfigurationComposite view) {
		Assert.notNull(view);
		myView = view;
	}

	/**
	 * A null model is ignored, so an earlier model stays in place and the view is not refreshed.
	 */
	public void setModel(SpicaConfigurationModel model) {
		if (model == null)
			return;
		myModel = model;

		// init the view
		myView.setStartDate(myModel.getConfigurationStartDate());
		myView.setEndDate(myModel.getConfigurationEndDate());
		setSchedulingModeModel(myModel.getSchedulingMode());

		// Attaching a model triggers a full scheduling pass on the view's shell, so the view
		// starts in the synchronized state.
		runScheduling(myView.getShell());
	}

	public void terminate() {
		myView = null;
		if (myModel != null)
			myModel.terminate();
		myModel = null;
	}

	private void setSchedulingModeModel(SpicaSchedulingMode schedulingMode) {
		if (schedulingMode.equals(SpicaSchedulingMode.AUTOMATIC)) {
			myView.setAutomaticMode();
		} else {
			myView.setManualMode();
		}

	}

	public void runScheduling(Shell shell) {
		if (myModel == null)
			return;

		myModel.runSchedule(shell);

		myView
				.setMessage(
						Messages.SpicaConfigurationController_data_and_planning_synchro,
						true);
		
	}

	/**
	 * Stores the new mode in the model before rescheduling, so runSchedule reads the updated mode.
	 * A null model, mode or shell leaves everything unchanged.
	 */
	public void setSchedulingMode(SpicaSchedulingMode mode, Shell shell) {

		if (myModel == null)
			return;

		if (mode == null)
			return;

		if (shell == null)
			return;

		myModel.setSchedulingMode(mode);
		runScheduling(shell);

	}

	/**
	 * Only a DateTime carried in event.data is accepted. The model's interval changes, but
	 * scheduling is not rerun, which is why the not-synchronized message is shown and the update
	 * buttons are enabled.
	 */
	public void setStartDate(SelectionEvent event) {

		if (myModel == null)
			return;

		if (event == null)
			return;

		Object data = event.data;
		if (data == null)
			return;

		if (!(data instanceof DateTime))
			return;

		DateTime dateTime = (DateTime) data;

		myModel.setStartDate(dateTime);
		myView.setEnableUpdateButtons(true);

		myView
				.setMessage(
						Messages.SpicaConfigurationController_config_and_planning_not_synchro,
						false);
		
	}

	/**
	 * Mirrors setStartDate for the end of the interval, with the same guards and the same
	 * not-synchronized message.
	 */
	public void setEndDate(SelectionEvent event) {

		if (myModel == null)
			return;

		if (event == null)
			return;

		Object data = event.data;
		if (data == null)
			return;

		if (!(data instanceof DateTime))
			return;

		DateTime dateTime = (DateTime) data;

		myModel.setEndDate(dateTime);
		myView.setEnableUpdateButtons(true);
		
		myView
				.setMessage(
						Messages.SpicaConfigurationController_config_and_planning_not_synchro,
						false);

	}
}
