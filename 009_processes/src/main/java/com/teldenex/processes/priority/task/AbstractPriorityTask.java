package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Abstract model of the task priorities. Abstraction used for the data types. 
 *
 * @param <E> the type of the field that is used to find the priority.
 */
public abstract class AbstractPriorityTask<E> {
	
	/** Sorting direction (+1 or -1). */ 
	private int directionValue = 1;

	/** Priority used for the sorting.*/
	protected PriorityTaskType priority = null;
	
	
	/**
	 * Instantiates a new priority task.
	 *
	 * @param priority the priority of the task.
	 */
	public AbstractPriorityTask(PriorityTaskType priority) {
		super();
		// A null type is stored as given, and getName then throws NullPointerException.
		this.priority = priority;

	}
	
	/**
	 * Reintialize the object and reclaims all references.
	 */
	public void terminate() {
		// After this, getPriorityType returns null and getName throws until setPriority is called
		// again.
		priority  = null;
	}
	
	
	/**
	 * Method needed by the comparator to find the value of the required priority
	 * for this task.
	 *
	 * @param task the task that must be calculated.
	 * @return the value of the task
	 */
	public abstract E getTaskPriorityValue(AbstractProcessTask task);

	/**
	 * Compare (sorting data) between the two tasks.
	 *
	 * @param t1 the first task to compare.
	 * @param t2 the second task to compare.
	 * @return the result of comparing the priority values of the given tasks.
	 */
	public abstract int compareBetween(AbstractProcessTask t1, AbstractProcessTask t2);
	
	
	/**
	 * Gets the priority type.
	 *
	 * @return the type of the priority
	 */
	public PriorityTaskType getPriorityType() {
		return priority;
	}



	/**
	 * Sets the priority type for the object.
	 *
	 * @param priority the new priority of type.
	 */
	public void setPriority(PriorityTaskType priority) {
		this.priority = priority;
	}
	


	/**
	 * Gets the value (+1 or -1) that indicates whether the sorting is asc or desc.
	 *
	 * @return the direction value
	 */
	public int getDirectionValue() {
		return directionValue;
	}


	/**
	 * Sets the value (+1 or -1) that indicates whether the sorting is asc or desc.
	 *
	 * @param directionValue direction value
	 */
	public void setDirectionValue(int directionValue) {
		// Any int is stored without a check, and none of the compareBetween methods read this
		// value.
		this.directionValue = directionValue;
	}
	/**
	 * Gets the name of the priority.
	 *
	 * @return the name
	 */
	public String getName() {
		// Throws NullPointerException when no type is set, for example after terminate.
		return priority.name();
	
	}
	
}
