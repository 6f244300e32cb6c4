package com.teldenex.processes.priority.task;

import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Dummy class that gives no effect for the priority of the task.
 *
 *
 */
public class CalculateNull extends AbstractCalculatePriority {


	/* (non-Javadoc)
	 * @see com.teldenex.processes.priority.task.AbstractCalculatePriority#execute(com.teldenex.processes.set.task.ISetProcessTask)
	 */
	@Override
	public  void execute(ISetProcessTask setTask) {
	}
}
