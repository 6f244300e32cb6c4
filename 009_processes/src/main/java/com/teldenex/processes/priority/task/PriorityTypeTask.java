package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Get the type of task.
 *
 *
 */
public class PriorityTypeTask extends AbstractPrioritySingleTask {
	
	/**
	 * Priority based on the type of task. 
	 *
	 */
	public PriorityTypeTask() {
		// The stored direction of 1 equals the default, and compareBetween orders type values
		// ascending.
		super(PriorityTaskType.TYPE_TASK);	
		//Sorting direction follows the values
		this.setDirectionValue(1);
	}

	
	/**
	 * Gets the number corresponding to the type of the task.
	 *
	 * @param task the task that must be used to take the type of the task.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		return  (long) task.getTypeTaskValue();
	}

}
