package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;

/**
 * Interface of a project folder
 * 
 *
 */
public interface ProjectFolder extends Task, TaskFilter {

	/**
	 * Create an instance (a copy with links to the template) of the template
	 * 
	 * @return the instance of the copied folder
	 * @throws ModelException
	 */
	ProjectFolder createInstance() throws ModelException;

	/**
	 * Create a template of the folder and all its subproject and simple tasks
	 * 
	 * @return return the template
	 * @throws ModelException
	 */
	ProjectFolder createTemplate() throws ModelException;

	/**
	 * This method will browse all the children of the Folder and all its
	 * descendants and return the total number of Single task (SingleTask and
	 * SubTask)
	 * 
	 * @return the number of {@link SingleTask} of the folder and its
	 *         subproject
	 */
	long getSingleTaskCount();

	/**
	 * This method will browse all the children of the Folder and all its
	 * descendants and return the total number of project tasks
	 * 
	 * @return - the number of {@link ProjectTask} of the folder and its
	 *         subproject
	 */
	long getProjectTaskCount();

}
