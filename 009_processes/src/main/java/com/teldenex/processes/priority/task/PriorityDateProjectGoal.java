package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityDateProjectGoal extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the goal date of the project. 
	 *
	 */
	public PriorityDateProjectGoal() {
		super(PriorityTaskType.DATE_PROJECT_GOAL);		
	}

	
	/**
	 * Gets the deadline date of the project.
	 *
	 * @param task the task that must be used to take the deadline of the related project.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		// A null task yields 0, so it sorts as if its project goal date were 0, before any
		// positive date.
		if (task != null) {
			result  = task.getDateProjectGoal();
    	}
    	return result;  
	}

}
