package com.teldenex.rcp.simulations.status.monitoring.details.history.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.history.model.HistoryModel;
import com.teldenex.rcp.simulations.status.monitoring.details.history.view.HistoryComposite;

/**
 * The composite controller that handles the activities between the model and its view
 */
public class HistoryController {
	private HistoryComposite view;
	private HistoryModel model;

	/**
	 * Instantiates a new history controller.
	 *
	 * @param commitComposite
	 *            the history composite
	 */
	public HistoryController(HistoryComposite commitComposite) {
		// The view is stored before the content provider is set, since setModel later fills the
		// table through this same view.
		view = commitComposite;
		// The content provider is attached once here, before any model can be set;
		// HistoryComposite ignores it if its table viewer is null.
		view.setContentProvider(new HistoryLogContentProvider());
	}

	/**
	 * Sets the history model.
	 *
	 * @param commitsModel
	 *            the new history model
	 */
	public void setModel(HistoryModel commitsModel) {
		// A null model is ignored and the previous model stays in place.
		if (commitsModel != null) {
			model = commitsModel;
			if (isValid()) {
				view.fillLogTable(model);
			}
		}
	}

	private boolean isValid() {
		return view != null;
	}
}
