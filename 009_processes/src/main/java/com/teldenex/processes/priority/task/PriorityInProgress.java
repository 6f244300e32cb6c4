package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityInProgress extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the progress of the task. 
	 *
	 */
	public PriorityInProgress() {
		super(PriorityTaskType.IN_PROGRESS);		
	}

	
	/**
	 * Returns the progress of a task. 
	 *
	 * @param task the task that must be used to take the progress.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The progress value is returned
		// unchanged.
		return task.getInProgress();
	}

}
