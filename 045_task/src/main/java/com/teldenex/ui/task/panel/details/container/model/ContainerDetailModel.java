/*
 * Detail model for a container task. The label is the task's name, read once at construction, so a
 * later rename shows only in a new model. Each getter builds a new summary or resources-manager
 * model from the same task.
 */
package com.teldenex.ui.task.panel.details.container.model;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.RMModel;
import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.model.SummaryModel;

public class ContainerDetailModel implements IContainerDetailModel {
	private String selectionLabel;
	private Task task;

	public ContainerDetailModel(final Task element) {
		this.selectionLabel = element.getName();
		this.task = element;
	}

	@Override
	public String getSelectionLabel() {
		return selectionLabel;
	}

	@Override
	public IRMModel getRMModel() {
		// A new RMModel is created on every call, with the task passed as both constructor
		// arguments.
		return new RMModel(task, task);
	}

	@Override
	public ISummaryModel getSummaryModel() {
		return new SummaryModel(task);
	}
}
