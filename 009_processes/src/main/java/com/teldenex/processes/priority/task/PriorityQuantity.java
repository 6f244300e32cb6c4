package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityQuantity extends AbstractPrioritySingleTask {

	
	/**
	 * Priority based on the quantity of the product within a node graph that 
	 * must be produced.
	 *
	 * @param priority the priority type
	 */
	public PriorityQuantity(PriorityTaskType priority) {
		// Unlike most priorities here, the type comes from the caller rather than being fixed.
		super(priority);		
	}

	
	/**
	 * Gets the value of the quantity of the product in the task; currently always 0.
	 *
	 * @param task the task that must be used to take information.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		long result = 0;
		NodeTask nodeTask = null;
		if (task != null) {
			nodeTask = task.getNodeTask();
			if (nodeTask != null) 
			{		
				// The value stays 0 even when a node exists, so every task yields 0 and
				// compareBetween always returns 0.
				result  = 0;
			}
    	}
    	return result;
	}

}
