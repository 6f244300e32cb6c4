package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityShortName extends AbstractPriorityTask<String> {

	/**
	 * Priority based on the name of the task. 
	 *
	 */
	public PriorityShortName() {
		super(PriorityTaskType.SHORT_NAME);		
	}

	 /**
 	 * Gets the name of the single task that must be used to take the value of the task.
 	 *
 	 * @param task the task that must be used to get the information.
 	 */
 	 @Override
 	 public String getTaskPriorityValue(AbstractProcessTask task) {
		return  task.getName();		
	}
	 

	 /**
 	 * Comparison to sort based on the alphabetic value of the name.
 	 *
 	 * @param t1 the task1 
 	 * @param t2 the task2
 	 */
 	@Override
 	public int compareBetween(AbstractProcessTask t1, AbstractProcessTask t2) {
		int result = 0;
		// String.compareTo is case-sensitive and compares char by char, so "B" sorts before "a"
		// and "A10" before "A9". A null name throws NullPointerException.
		result  = getTaskPriorityValue(t1).compareTo(getTaskPriorityValue(t2));
		return result;
	}
}
