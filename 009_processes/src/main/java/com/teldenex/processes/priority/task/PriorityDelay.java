package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityDelay extends AbstractPrioritySingleTask{

	/**
	 * Priority based on the difference between the earliest allocable start date of the task
	 * and its earliest start date.
	 */
	public PriorityDelay() {
		super(PriorityTaskType.DELAY);		
	}

	@Override
	public Long getValue(AbstractProcessTask task) {
		// Example: an allocable start of 120 and an earliest start of 100 give 20. There is no
		// null check, and the value is negative when the allocable start is earlier.
		return  task.getEarliestAllocableStartDate() -  task.getEarliestStartDate();		
	}

}
