package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.enums.TaskNature;

/**
 * A task container that also carries a TaskNature.
 */
public interface DAORootContainer extends DAOTaskContainer {

	/**
	 * Get the task nature
	 * @return the taskNature
	 */
	public TaskNature getTaskNature();

	/**
	 * Set the task nature
	 * @param taskNature the taskNature to set
	 */
	public void setTaskNature(TaskNature taskNature);
	
	
	
	
	
}
