package com.teldenex.manager.output;

import com.teldenex.manager.ValidationManager;

/**
 * Select project for interface to present output of a planner.
 * 
 */
public interface OutputPlannerManager {

	/**
	 * Returns the output manager for the task with the given identifier.
	 */
	public OutputSingleTaskManager getSingleTaskManager(String taskId);

    public ValidationManager getValidationManager();
}
