package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityProfileNecessaryCount extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the necessary profile count of the task (no time is considered).
	 *
	 */
	public PriorityProfileNecessaryCount() {
		super(PriorityTaskType.PROFILE_NECESSARY_COUNT_STATIC);		
	}

	
	/**
	 * Gets the necessary profile count of the task.
	 *
	 * @param  task the task that must be used to take the information.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		int profileNecessaryCount = 0;
		
		if (task != null) {
			// The int count widens to long without loss. A null task yields 0.
			profileNecessaryCount  = task.getProfileNecessaryCount();
			result = profileNecessaryCount;
    	}
    	return result; 
	}
}
