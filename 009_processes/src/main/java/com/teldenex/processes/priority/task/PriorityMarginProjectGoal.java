package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityMarginProjectGoal extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the margin of the project. 
	 *
	 */
	public PriorityMarginProjectGoal() {
		super(PriorityTaskType.MARGIN_PROJECT_GOAL);		
	}

	
	/**
	 * Gets the margin towards the goal of the project of the task.
	 *
	 * @param task the task  that must be used to take the margin .
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		
		// A null task yields 0, ranking it with tasks whose project margin is exactly 0.
		if (task != null) {
			result  = task.getMarginProjectGoal();
    	}
    	return result; 
	}

}
