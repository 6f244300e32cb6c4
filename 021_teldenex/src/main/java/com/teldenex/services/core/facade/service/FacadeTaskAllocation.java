package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.planner.FilteredTaskScheduler;
import com.teldenex.services.facade.TaskAllocation;

import org.joda.time.DateTime;

/**
 * Facade wrapping a core task allocation. Exposes the start and end dates
 * of the allocation as well as its early and late dates, and the margin
 * dates derived from them.
 */
public class FacadeTaskAllocation implements TaskAllocation {

	/**
	 * Wrapped core model
	 */
	private final com.teldenex.services.core.allocation.TaskAllocation alloc;
	
	/**
	 * Scheduler on which allocation is done
	 */
	private final FilteredTaskScheduler scheduler;
	
	/**
	 * Constructor
	 * @param sched scheduler on which allocation is done
	 * @param taskAllocation allocation to wrap
	 */
	public FacadeTaskAllocation(FilteredTaskScheduler sched, com.teldenex.services.core.allocation.TaskAllocation taskAllocation) {
		// The scheduler is read only by getMarginStartDate, to decide whether a start margin
		// applies.
		scheduler = sched;  
		alloc = taskAllocation;		
	}
	
	/*
	 * @see com.teldenex.services.facade.TaskAllocation#getEndDate()
	 */
	@Override
	public DateTime getEndDate() {				
		return alloc.getEndDate();
	}
	
	/*
	 * @see com.teldenex.services.facade.TaskAllocation#getMarginEndDate()
	 */
	@Override
	public DateTime getMarginEndDate() {
		// if lateEndDate < endDate, the margin ends at endDate to cover the entire duration.
		if (alloc.getLateEndDate().isBefore(alloc.getEndDate()))
			return alloc.getEndDate();
		else
			return alloc.getLateEndDate();
	}
	
	/*
	 * @see com.teldenex.services.facade.TaskAllocation#getMarginStartDate()
	 */
	@Override
	public DateTime getMarginStartDate() {
		// Without an early start date, the margin starts at the allocation start: there is no
		// earlier bound to use.
		if(this.alloc.getEarlyStartDate() == null)
			return this.getStartDate();
		// no start margin when the scheduler works on resources
		if(scheduler.isResources())
			return this.getStartDate();
		// The early start can come before the actual start; for example, a start on the 10th with
		// an early start on the 7th gives a margin from the 7th.
		if (this.alloc.getEarlyStartDate().isAfter(this.getStartDate()))
			return this.getStartDate();
		return this.alloc.getEarlyStartDate();
	}
	
	/*
	 * @see com.teldenex.services.facade.TaskAllocation#getStartDate()
	 */
	@Override
	public DateTime getStartDate() {
		return alloc.getStartDate();
	}
		
	
	/**
	 * Returns the wrapped core allocation itself, so callers can reach the early and late dates
	 * directly.
	 */
	public com.teldenex.services.core.allocation.TaskAllocation getInnerObject() {
		return this.alloc;
	}
	/**
	 * Returns the early end date of the wrapped allocation.
	 */
	public DateTime getEarlyEndDate() {
		return alloc.getEarlyEndDate();
	}

	public DateTime getEarlyStartDate() {
		return alloc.getEarlyStartDate();
	}

	public DateTime getLateEndDate() {
		return alloc.getLateEndDate();
	}
	
	public DateTime getLateStartDate() {
		return alloc.getLateStartDate();
	}
}
