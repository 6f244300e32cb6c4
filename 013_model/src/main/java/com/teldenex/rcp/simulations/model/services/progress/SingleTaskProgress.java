package com.teldenex.rcp.simulations.model.services.progress;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public interface SingleTaskProgress extends TaskProgress {

	/**
	 * Both setters may refuse the change by throwing ModelException, leaving the progress as it
	 * was.
	 */
	public void setAccomplishedDuration(Duration accomplishedDuration)
			throws ModelException;

	public void setUserData(double userData) throws ModelException;

	public SingleTask getSingleTask();

	/**
	 * 
	 * Get the task total duration.
	 * 
	 * @return the task total duration
	 */
	public Duration getTotalDuration();

	/**
	 * Get the total load of the task
	 * 
	 * @return the total load of the task
	 */
	public Duration getTotalLoad();

	/**
	 * 
	 * Get the effective duration which is the task total duration minus the
	 * accomplish duration minus the planned duration in this progress session.
	 * 
	 * @return the effective duration
	 */
	public Duration getEffectiveDuration();

	/**
	 * 
	 * Get the cumulated duration which is the amount of work allocated during
	 * the session date range.
	 */
	public Duration getDurationDelta();

	/**
	 * 
	 * Get the global task progress at the end of the progress session. This is
	 * the amount of allocated duration.
	 * 
	 * @return the accomplished duration at the end of the progress session
	 */
	public Duration getAccomplishedDuration();

	/**
	 * 
	 * Get the step in the task accomplishment computed as the difference
	 * between the progress accomplished duration and the accomplished duration
	 * of the earliest session.
	 * <p>
	 * This represents the real work done in the task by this progress session.
	 * 
	 * @return the progress step duration
	 */
	public Duration getAccomplishedDurationStep();

	/**
	 * 
	 * @return the earliest date of its allocations
	 */
	public DateMidnight getStartDate();

	/**
	 * 
	 * @return the latest date of its allocations
	 */
	public DateMidnight getEndDate();
}
