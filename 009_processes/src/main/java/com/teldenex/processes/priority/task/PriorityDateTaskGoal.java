package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityDateTaskGoal extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the goal date of the task. 
	 *
	 */
	public PriorityDateTaskGoal() {
		super(PriorityTaskType.DATE_TASK_GOAL);		
	}

	
	/**
	 * Gets the deadline date of the task.
	 *
	 * @param task the task that must be used to take the deadline.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		// A null task yields 0, so it sorts as if its goal date were 0, before any positive date.
		if (task != null) {
			result  = task.getDateTaskGoal();
    	}
    	return result;
	}

}
