package com.teldenex.ui.task.panel.details.container.model;

import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;

public interface IContainerDetailModel {
	/**
	 * Gets the label of the selection to be displayed in the view
	 * @return String.
	 */
	public String getSelectionLabel();

	/**
	 * Model handed to the view's RMComposite.
	 */
	public IRMModel getRMModel();
	
	/**
	 * Model handed to the view's SummaryComposite.
	 */
	public ISummaryModel getSummaryModel();
}
