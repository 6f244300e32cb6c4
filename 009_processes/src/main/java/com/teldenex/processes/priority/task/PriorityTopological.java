package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityTopological extends AbstractPrioritySingleTask {

	/**
	 * Priority based on the topological ordering of the activities of the project.
	 *
	 */
	public PriorityTopological() {
		super(PriorityTaskType.TOPOLOGICAL);		
	}

	
	/**
	 * Gets the static topological ordering of the task.
	 *
	 * @param  task the task that must be used to take the topological value.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		// There is no null check, so task must not be null. The stored topological value is
		// returned unchanged.
		return task.getTopologicalValue();
	}

}
