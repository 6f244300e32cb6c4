package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityTotalLoad extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the estimated total load of the task.
	 *
	 */
	public PriorityTotalLoad() {
		super(PriorityTaskType.TOTAL_LOAD_STATIC);		
	}

	
	/**
	 * Gets the static estimated total load.
	 *
	 * @param task the task that must be used to take the estimated static load of the task.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// The value is cast to long to fit the Long value type. There is no null check, so task
		// must not be null.
		return  (long) task.getTotalLoad();
	}

}
