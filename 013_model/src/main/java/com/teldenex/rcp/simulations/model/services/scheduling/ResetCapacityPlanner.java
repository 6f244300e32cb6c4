/*
 * Extends the resource planner with handling of unavailabilities for single tasks, given as
 * day-aligned start and end dates or as intervals, plus access to a dedicated Gantt manager.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public interface ResetCapacityPlanner extends ResourcePlanner {
	public abstract boolean isValidUnavailability(SingleTask task,
			DateMidnight start, DateMidnight end);

	/**
	 * Adding can fail with a validation or a model exception; the meaning of the int result is
	 * left to implementations.
	 */
	public abstract int addUnavailability(SingleTask task, DateMidnight start,
			DateMidnight end) throws ValidationException, ModelException;

	public abstract int removeUnavailabilities(SingleTask task,
			Set<Interval> intervals);

	public abstract ResetCapacityGanttManager getResetCapacityManager();
}
