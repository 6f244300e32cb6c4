package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityCalculated extends AbstractPrioritySingleTask {

	/**
	 * Priority value calculated with a specific algorithm.
	 *
	 */
	public PriorityCalculated() {
		super(PriorityTaskType.CALCULATED);		
	}

	
	/**
	 * Gets the value calculated with a specific algorithm.
	 *
	 * @param task the task that must be used to take the value of the task.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The stored calculated priority is
		// returned unchanged.
		return  task.getCalculatedPriority();
	}

}
