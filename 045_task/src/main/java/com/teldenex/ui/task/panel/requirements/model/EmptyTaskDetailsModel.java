/*
 * Null-object model whose getTask always returns null, standing for no task.
 */
package com.teldenex.ui.task.panel.requirements.model;

import com.teldenex.rcp.simulations.model.services.task.Task;

public class EmptyTaskDetailsModel implements ITaskDetailsModel {

	@Override
	public Task getTask() {
		// null
		return null;
	}

}
