package com.teldenex.processes.priority.task;

import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Processing class that calculates the priority of tasks.
 *
 */
public abstract class AbstractCalculatePriority {

	/**
	 * Process that calculates the priority.
	 * @param setTask the set of tasks giving the necessary elements for the calculation.
	 */
	public abstract void execute(ISetProcessTask setTask);
	
}
