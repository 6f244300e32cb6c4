package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Priority based on user input.
 *
 *
 */
public class PriorityUser extends AbstractPrioritySingleTask {


	/**
	 * The priority is given by an external entity.
	 *
	 */
	public PriorityUser() {
		super(PriorityTaskType.USER);		
	}

	
	/**
	 * Gets the value of the priority given by the user.
	 *
	 * @param task the task  that must be used to take the information.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The value set by the user is returned
		// unchanged.
		return task.getUserPriority();
	}

}
