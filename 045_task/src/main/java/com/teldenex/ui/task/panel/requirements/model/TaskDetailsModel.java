/*
 * Immutable model holding the task whose details are shown; the task is fixed at construction and
 * returned unchanged by getTask.
 */
package com.teldenex.ui.task.panel.requirements.model;

import com.teldenex.rcp.simulations.model.services.task.Task;

import org.apache.log4j.Logger;

public class TaskDetailsModel implements ITaskDetailsModel {
	
	// --------------------------------------------------------------
	// --- attributes -----------------------------------------------
	// --------------------------------------------------------------
	
	private static final Logger logger = Logger.getLogger(TaskDetailsModel.class);
	
	/**
	 * Final, so one model instance always refers to one task; showing another task needs a new
	 * model.
	 */
	private final Task task;
	
	// --------------------------------------------------------------
	// --- Constructors ---------------------------------------------
	// --------------------------------------------------------------
	
	public TaskDetailsModel(Task _task) {
		// A null task is stored as is, so getTask then returns null just as EmptyTaskDetailsModel
		// does.
		this.task = _task;
	}
	
	// --------------------------------------------------------------
	// --- Methods --------------------------------------------------
	// --------------------------------------------------------------

	@Override
	public Task getTask() {
		return this.task;
	}

}
