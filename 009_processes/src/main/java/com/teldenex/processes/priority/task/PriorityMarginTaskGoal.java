package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityMarginTaskGoal  extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the margin of the task. 
	 *
	 */
	public PriorityMarginTaskGoal() {
		super(PriorityTaskType.MARGIN_TASK_GOAL);		
	}

	
	/**
	 * Gets the margin towards the goal of the task.
	 *
	 * @param task the task that must be used to take the margin.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		
		// A null task yields 0, ranking it with tasks whose task margin is exactly 0.
		if (task != null) {
			result  = task.getMarginTaskGoal();
    	}
    	return result;
	}

}
