package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityLinkConstraint extends AbstractPriorityNetwork {

	/**
	 * Priority based on the constraint link between a "parent" task and a "child". 
	 *  <br>
	 *  This priority has inverse sorting direction.
	 */
	public PriorityLinkConstraint() {
		// The stored direction of -1 is only seen through getDirectionValue. compareBetween itself
		// still orders ascending.
		super(PriorityTaskType.LINK_CONSTRAINT);
		//Inverse sorting direction
		super.setDirectionValue(-1);
	}

	
	/**
	 * Gets the free link constraint of the task.
	 *
	 * @param task the task that must be used to take the free link constraint.
	 */
	@Override
	public Long getValue(AbstractProcessTask task) {
		
		long result = 0;
		// A null task yields 0, ranking it with tasks whose free link constraint is 0.
		if (task != null) {
			result  = task.getFreeLinkConstraint();
    	}
    	return result; 
	}

}
