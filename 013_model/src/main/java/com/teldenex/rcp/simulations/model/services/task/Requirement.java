package com.teldenex.rcp.simulations.model.services.task;

/**
 * Interface of a requirement linked with a task
 * 
 *
 */
public interface Requirement extends AbstractRequirement {

	/**
	 * Return the task which the requirement belongs to
	 * 
	 * @return the task which the requirement belongs to
	 */
	Task getTask();
}
