package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityPredecessor extends AbstractPriorityNetwork  {

	/**
	 * Priority based on the total number of direct predecessors. 
	 *
	 */
	public PriorityPredecessor() {
		super(PriorityTaskType.PREDECESSOR);		
	}

	
	/**
	 * Gets the number of direct predecessors of the current task.
	 *
	 * @param task the single task that must be used to take the value of the task.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The direct predecessor count is
		// returned unchanged.
		return  task.getDirectPredecessorTotal();
	}

}
