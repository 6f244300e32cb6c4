package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictsModel;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.view.ConflictsComposite;

/**
 * Links one ConflictsComposite to the ConflictsModel it displays.
 */
public class ConflictsController {

	/**
	 * View part
	 */
	private ConflictsComposite view;
	/**
	 * Model Part
	 */
	private ConflictsModel model;

	/**
	 * Constructor
	 * 
	 * @param conflictsComposite
	 *            - ConflictsComposite - view
	 */
	public ConflictsController(ConflictsComposite conflictsComposite) {
		view = conflictsComposite;

		// The content provider is registered once, here, before any model is set.
		view.addContentProvider(new ConflictsLogContentProvider());
	}

	/**
	 * Setter for the model.
	 * 
	 * @param conflictsModel
	 */
	public void setModel(ConflictsModel conflictsModel) {
		// A null model is ignored, and the earlier model stays in place.
		if (conflictsModel != null) {
			model = conflictsModel;
			if (isValid()) {
				view.fillLogTable(model);
			}
		}

	}

	/**
	 * 
	 * @return boolean - true if controller is valid -
	 */
	private boolean isValid() {
		return view != null;
	}

}
