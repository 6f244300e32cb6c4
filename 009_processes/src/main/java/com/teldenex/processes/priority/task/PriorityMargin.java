package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityMargin extends AbstractPriorityNetwork {

	/**
	 * Priority used for the project based on the dynamic total margin
	 * calculated in the task network.
	 */
	public PriorityMargin() {
		super(PriorityTaskType.MARGIN_TOTAL_DYN);		
	}

	 
	/**
	 * Gets the dynamic margin of the node of the task.
	 *
	 * @param  task the task  that must be used to get the information.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		
		long result = 0;
		NodeTask nodeTask = null;
		
		// A null task, or a task without a node, yields 0, which sorts the same as a zero margin.
		if (task != null) {
			nodeTask = task.getNodeTask();
			if (nodeTask != null) 
			{			
				result  = nodeTask.getDynamicMargin();
			}
		}
    	return result;
	}

}
