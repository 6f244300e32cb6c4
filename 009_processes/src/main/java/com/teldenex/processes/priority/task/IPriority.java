package com.teldenex.processes.priority.task;

import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Abstract model of a priority. It contains the abstraction used for the data types and the contract. 
 *
 * @param <E> the type of the field that is used to find the priority by sorting.
 */
public interface IPriority<E> {
	

	/**
	 * Method that abstracts the data.
	 *
	 * @param task the task that must be calculated.
	 * @return the value of the priority.
	 */
	public E getValue(AbstractProcessTask task); 
	
}
