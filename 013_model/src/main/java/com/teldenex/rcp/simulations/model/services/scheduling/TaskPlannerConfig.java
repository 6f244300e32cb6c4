package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.Set;

import org.joda.time.Interval;

/**
 * Read-only inputs of a task scheduling run: granularity, interval, selected tasks, timeline flag
 * and minimum quantity.
 */
public interface TaskPlannerConfig {
	
	/**
	 * Get the slicer or granularity for the scheduling.
	 * @return
	 */
	public TimeUnit getGranularity();

	/**
	 * @return the shedulingInterval
	 */
	public Interval getSchedulingInterval();
	
	/**
	 * @return The selected tasks on which the scheduling will be applied
	 **/
	public Set<Task> getSelection();
	
	/**
	 * @return True if an option is activated in order to translate the scheduling results onto
	 * the timeline entity or nots
	 */
	public boolean isTimeline();
	
	/**
	 * @return The minimum quantity required for an allocation not to be missed
	 */
	public long getMinQuantity();
	
}
