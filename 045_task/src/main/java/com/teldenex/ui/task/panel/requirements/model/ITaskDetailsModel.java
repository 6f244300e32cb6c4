package com.teldenex.ui.task.panel.requirements.model;

import com.teldenex.rcp.simulations.model.services.task.Task;

/**
 * Supplies the task whose details the table shows. The result may be null.
 */
public interface ITaskDetailsModel {
	
	/**
	 * get the task to process the details
	 * @return the task
	 */
	public Task getTask();

}
