package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Priority placeholder whose type is given from the outside. 
 *
 *
 */
public class PriorityExtern extends AbstractPriorityTask<Long> {


	/**
	 * The priority type is set from the outside.
	 *
	 * @param priority the priority
	 */
	public PriorityExtern(PriorityTaskType priority) {
		super(priority);
	}
	
	/**
	 * Gets the value of the priority, always 0.
	 * 
	 * @param  task the task that  contains the data.
	 */
	 @Override
	 public Long getTaskPriorityValue(AbstractProcessTask task) {
		// Every task gets 0, so compareBetween always returns 0 and this priority never separates
		// two tasks. Only the type given to the constructor tells instances apart.
		return 0L;		
	}
	 
	 /**
 	 * Comparison to sort based on the value of the priority.
 	 *
 	 * @param t1 the t1
 	 * @param t2 the t2
 	 * @return the int
 	 */
 	@Override
 	public int compareBetween(AbstractProcessTask t1, AbstractProcessTask t2) {
		int result = 0;
	
		if (getTaskPriorityValue(t1) < getTaskPriorityValue(t2)) {
			result = -1;
		}
		else if (getTaskPriorityValue(t1) > getTaskPriorityValue(t2)) {
			result = 1;
		}
		return result;
	}
}
