/*
 * Wraps a ResetCapacityScheduler so its unavailability operations go through the filtered base
 * class: each call first passes the task to assertIsFiltered, then forwards to the wrapped
 * scheduler and returns its result unchanged.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class FilteredResetCapacityScheduler extends FilteredResourceScheduler {

	/**
	 * The same object handed to super, kept here with its concrete type so the unavailability
	 * methods can be called without a cast.
	 */
	private final ResetCapacityScheduler scheduler;

	public FilteredResetCapacityScheduler(final ResetCapacityScheduler scheduler) {
		super(scheduler);
		this.scheduler = scheduler;
	}

	public boolean isValidUnavailability(final SingleTask task, final DateMidnight startMidnight, final DateMidnight endMidnight) {
		assertIsFiltered(task);
		return scheduler.isValidUnavailability(task, startMidnight, endMidnight);
	}

	public int addUnavailability(final SingleTask task, final DateMidnight startMidnight, final DateMidnight endMidnight) throws CoreException {
		assertIsFiltered(task);
		return scheduler.addUnavailability(task, startMidnight, endMidnight);
	}

	public int removeUnavailabilities(final SingleTask task, final Set<Interval> intervals) {
		assertIsFiltered(task);
		return scheduler.removeUnavailabilities(task, intervals);
	}

	/**
	 * Narrows the return type to the concrete wrapped scheduler.
	 */
	@Override
	public ResetCapacityScheduler getScheduler() {
		return scheduler;
	}

}
