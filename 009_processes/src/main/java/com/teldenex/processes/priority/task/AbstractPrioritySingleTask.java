package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 *  Priority which does not require a calculation and values are already present at task-level.
 *
 */
public abstract class AbstractPrioritySingleTask extends AbstractPriorityTask<Long> implements IPriority<Long> {

	
	/**
	 * Method that abstracts the return type of the priority value.
	 *
	 * @param task the task that must be calculated.
	 * @return the value of the priority.
	 */
	public abstract Long getValue(AbstractProcessTask task); 


	/**
	 * Passes the type up to AbstractPriorityTask. The sort direction stays at the default of 1
	 * unless a subclass changes it.
	 */
	public AbstractPrioritySingleTask(PriorityTaskType priority) {
		super(priority);
	}	
	
	
	/* (non-Javadoc)
	 * @see com.teldenex.processes.priority.task.AbstractPriorityTask#getTaskPriorityValue(com.teldenex.processes.task.main.AbstractProcessTask)
	 */
	@Override
	public Long getTaskPriorityValue(AbstractProcessTask task) {
		 return getValue(task);
	}
	 

	 /* (non-Javadoc)
 	 * @see com.teldenex.processes.priority.task.AbstractPriorityTask#compareBetween(com.teldenex.processes.task.main.AbstractProcessTask, com.teldenex.processes.task.main.AbstractProcessTask)
 	 */
 	@Override
 	public  int compareBetween(AbstractProcessTask t1, AbstractProcessTask t2) {
		int result = 0;
	
		// Both Long values are unboxed for the comparison, so a null from getValue throws
		// NullPointerException. The result is -1, 0 or 1 in ascending order: 9 against 5 gives 1.
		// The direction value is not applied here.
		if (getTaskPriorityValue(t1) < getTaskPriorityValue(t2)) {
			result = -1;
		}
		else if (getTaskPriorityValue(t1) > getTaskPriorityValue(t2)) {
			result = 1;
		}
		return result;
	}
}
