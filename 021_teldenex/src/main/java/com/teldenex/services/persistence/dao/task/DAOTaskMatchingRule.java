package com.teldenex.services.persistence.dao.task;

/**
 * A matching rule owned by a task; tasks list these in getMatchingRules.
 */
public interface DAOTaskMatchingRule extends DAOMatchingRule {

	
	/**
	 * Get the Task
	 * @return the Task
	 */
	public DAOTask getTask();

	
	/**
	 * Set the Task
	 * @param task the Task to set
	 */
	public void setTask(DAOTask task);
	
	
}
