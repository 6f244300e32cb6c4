package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityProcessingTime extends AbstractPrioritySingleTask {


	/**
	 * Priority based on the processing time of the task (min duration).
	 *
	 */
	public PriorityProcessingTime() {
		super(PriorityTaskType.PROCESSING_TIME_STATIC);		
	}

	
	/**
	 * Gets the static processing time of the task (client min duration).
	 *
	 * @param task the task that must be used to take the value of the processing time .
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		MinDurationData minDurationData = null;
		// Task must not be null. A task with no min duration data yields 0, so it sorts before any
		// positive duration.
		minDurationData = task.getMinDurationData();
		if (minDurationData != null){
			result = minDurationData.getClientMinDuration();
		}
		return result;
	}

}
