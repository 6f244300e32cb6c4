/*
 * Links the composite's save button to the scheduling-periods widget's own controller. At
 * construction it fetches that inner controller once and registers a click listener, and
 * afterwards save and setModel only delegate to it. Each call silently does nothing when the
 * widget or inner controller was missing.
 */
package com.teldenex.ui.planning.config.panel.granularity;

import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController;
import com.teldenex.ui.planning.config.panel.periods.view.SchedulingPeriods;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

public class GranularityController {

	/**
	 * The granularities view.
	 */
	private final GranularitiesComposite view;

	/**
	 * Controller of the scheduling periods.
	 */
	private ISchedulingPeriodsController innerController;

	/**
	 * The Constructor.
	 * 
	 * @param view
	 */
	public GranularityController(final GranularitiesComposite view) {
		this.view = view;
		init();
	}

	/**
	 * initialize the controller
	 */
	private void init() {
		// The view must already hold its widgets here, since init runs once and widgets replaced
		// later are never wired.
		if (view != null) {
			SchedulingPeriods sp = view.getSchedulingPeriods();
			if (sp != null)
				innerController = sp.getController();
			Button saveBtn = view.getSaveButton();
			if (saveBtn != null)
				saveBtn.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						save();
					}
				});
		}
	}

	/**
	 * save the values ;
	 */
	private void save() {
		if (innerController != null)
			innerController.save();
	}

	/**
	 * Set the configuration model
	 * 
	 * @param model
	 */
	public void setModel(IConfigurationModel model) {
		if (innerController != null)
			innerController.setModel(model);
	}

}
