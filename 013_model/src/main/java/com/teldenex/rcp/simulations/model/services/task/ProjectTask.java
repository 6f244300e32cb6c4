package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.skill.Role;

import java.util.List;

import org.joda.time.Duration;

/**
 * Interface of a project taking in account single task, its own requirements,
 * and children projects
 * 
 *
 */
public interface ProjectTask extends Task, TaskFilter, Restricted {

	/**
	 * Return the list milestones of the project
	 * 
	 * @return the list milestones of the project
	 */
	List<Task> getMilestones();

	/**
	 * Create an instance (a copy with links to the template) of the template
	 * 
	 * @return the instance of the copied project
	 * @throws ModelException
	 */
	ProjectTask createInstance() throws ModelException;

	/**
	 * Create a template of the project and all its subproject and simple tasks
	 * 
	 * @return return the template
	 * @throws ModelException
	 */
	ProjectTask createTemplate() throws ModelException;

	/**
	 * Return the permanent requirement of the project
	 * 
	 * @return the permanent requirement
	 */
	PermanentRequirement getPermanentRequirement();

	/**
	 * Return the permanent requirement of the project for a corresponding role
	 * 
	 * @param role
	 *            the wanted role
	 * @return the permanent requirement
	 */
	PermanentRequirement getPermanentRequirement(Role role);

	/**
	 * Set the permanent requirement of the project
	 * 
	 * @param permanentRequirement
	 *            the permanent requirement
	 * 
	 * @throws ModelException
	 */
	void setPermanentRequirement(PermanentRequirement permanentRequirement) throws ModelException;

	/**
	 * Return the sum of all simple tasks and subtasks count that owns the
	 * project
	 * 
	 * @return the sum of all simple tasks and subtasks count that owns the
	 *         project
	 */
	long getSingleTaskCount();

	/**
	 * Return the stored duration time
	 * 
	 * @return the stored duration time
	 */
	Duration getStoredDuration();

	/**
	 * Set the stored duration
	 * 
	 * @param storedDuration
	 *            stored duration to set
	 * @throws ModelException
	 */
	void setStoredDuration(Duration storedDuration) throws ModelException;

}
