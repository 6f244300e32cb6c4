package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PrioritySuccessor extends AbstractPriorityNetwork  {


	/**
	 * Priority based on the number of direct successors after this task. 
	 *
	 */
	public PrioritySuccessor() {
		super(PriorityTaskType.SUCCESSOR);		
	}

	
	/**
	 * Gets the number of direct successors of the current task.
	 *
	 * @param task the single task that must be used to take the information.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The direct successor count is returned
		// unchanged.
		return  task.getDirectSuccessorTotal();
	}

}
