package com.teldenex.services.facade;

import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;

import java.util.Set;

import org.joda.time.Duration;

/**
 * A single task has role/skill requirements, as well as an expected load (on each applicable unit of time), which yields its total duration. On the other hand, resources affected to the task
 * provide their accomplishment (according to their respective capacity) on each period of time they are allocated to. These accomplishments are scheduled over time, providing the task's
 * completion.
 * 
 */

public interface SingleTask extends UniqueTask, ResourceAchievementFilter {

	/**
	 * Return all the requirements (role or skills) needed for the ResourceSets to work on a task
	 * 
	 * @return
	 */
	Set<Requirement> getRequirements();

	/**
	 * Add a requirement to the current task
	 * 
	 * @param requirement
	 * @throws ServiceException
	 */
	void addRequirement(Requirement requirement) throws ServiceException;

	/**
	 * Remove a requirement to the current task
	 * 
	 * @param requirement
	 * @throws ServiceException
	 */
	void removeRequirement(Requirement requirement) throws ServiceException;

	/**
	 * Return the duration of a single task, the total load needed to complete it, ignoring ResourceSets capacities.
	 * 
	 * @return
	 */
	Duration getDuration();

	/**
	 * change the value of the expected load.
	 * 
	 * To be validated according to resource capacities, this test is performed onto the interface.
	 * 
	 * @param duration
	 * @throws ServiceException
	 */
	void setDuration(Duration duration) throws ServiceException, ValidationException;

	/**
	 * Return a set of progress for a planer revision
	 * 
	 * @return
	 */
	Set<SingleTaskProgress> getProgressions();

	/**
	 * Get schedules rules. Schedules rules have influence on resources availability (in planning).
	 * 
	 * @return
	 */
	Set<ScheduleRule> getScheduleRules();

	/**
	 * Add a schedule rule to the task information
	 * 
	 * @param rule
	 * @throws ValidationException if new rule is not valid
	 */
	void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException;

	/**
	 * Remove a schedule rule from the task information.
	 * 
	 * @param rule
	 */
	void removeScheduleRule(ScheduleRule rule) throws StorageException;

	/**
	 * Return a curve representing the scheduled progress of the task
	 * 
	 * @param capacityCurve
	 * @return
	 */
	QuantityCurve getScheduleCurve(ComponentCurveModel<TaskCapacityCurveElement> capacityCurve);

	/**
	 * Set the task internal validity rate (duration = capacity * rate). Should the task be planned the rate is automatically deducted to fit duration with capacity
	 * 
	 * @param rate
	 * @throws ValidationException
	 */
	public void setProgressRate(double rate) throws StorageException, ValidationException;

	/** Sets the progress rate without the checks of setProgressRate */
	public void forceProgressRate(double rate);

	public long getMinAllocationQuantity();

	public void setMinAllocationQuantity(long minAllocationQuantity);
}
