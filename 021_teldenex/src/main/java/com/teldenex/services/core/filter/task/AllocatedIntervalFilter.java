/*
 * Keeps only tasks whose scheduled interval, as reported by the scheduler, overlaps a fixed
 * interval. Tasks the scheduler has no interval for are rejected.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.TaskScheduler;

import org.joda.time.Interval;

class AllocatedIntervalFilter extends ScheduledTaskFilter {

	private final Interval interval;
	
	AllocatedIntervalFilter(TaskScheduler scheduler, Interval interval) {
		super(scheduler);
		// The end is widened by one millisecond because Joda intervals exclude their end; e.g.
		// [0,10] becomes [0,11), so a task starting at 10 still overlaps. getFilter returns this
		// widened interval.
		this.interval = new Interval(interval.getStartMillis(), interval.getEndMillis()+1);
	}

	@Override
	public boolean filter(Task task, TaskScheduler scheduler) {
		Interval itv = scheduler.getInterval(task);
		if (itv==null) {
			return false;
		}
		return itv.overlaps(interval);
	}

	@Override
	public Object getFilter() {
		return interval;
	}

}
