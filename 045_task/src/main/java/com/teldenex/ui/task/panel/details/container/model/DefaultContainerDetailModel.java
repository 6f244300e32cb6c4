/*
 * Placeholder detail model for when no container task applies. It supplies the localized
 * no-selection label, and each call creates a new default summary or resources-manager model.
 */
package com.teldenex.ui.task.panel.details.container.model;

import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.DefaultRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.summary.model.DefaultSummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;

public class DefaultContainerDetailModel implements IContainerDetailModel{
	/**
	 * Read when this class initializes, from the field that Messages fills from its resource
	 * bundle.
	 */
	private static final String SELECTION_LABEL = Messages.DefaultContainerDetailModel_no_selection;

	@Override
	public String getSelectionLabel() {
		return SELECTION_LABEL;
	}

	@Override
	public IRMModel getRMModel() {
		return new DefaultRMModel(null);
	}

	@Override
	public ISummaryModel getSummaryModel() {
		return new DefaultSummaryModel();
	}
}
