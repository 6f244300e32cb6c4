package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

/**
 * A static coefficient applied to a list of tasks. Adding and removing may throw ModelException.
 */
public interface TaskCoefficient extends StaticCoefficient {	

	/**
	 * @param task Task to add
	 */
	public void addTask(Task task) throws ModelException;
	

	/**
	 * @param task Task to remove
	 */	
	public void removeTask(Task task) throws ModelException;
	

	/**
     * getTasks
	 */
	public List<Task> getTasks();

}
