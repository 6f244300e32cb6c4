/*
 * Presents a filtered resource scheduler as a BasePlanner whose scheduling window opens at the
 * base context's date.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.planner.FilteredResourceScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.facade.BasePlanner;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class FacadeBasePlanner extends FacadeResourcePlanner implements 
		BasePlanner {

	private final FilteredResourceScheduler sched;
	
	FacadeBasePlanner(FilteredResourceScheduler sched) {
		super(sched);
		this.sched = sched;
	}
	
	FacadeBasePlanner(ResourceScheduler sched) {
		// A plain ResourceScheduler is wrapped in a FilteredResourceScheduler first, so both
		// constructors end with the filtered type.
		this(new FilteredResourceScheduler(sched));
	}

	/**
	 * @return the scheduling interval, starting at the date of the
	 * 			baseContext	
	 */
	@Override
	public Interval getSchedulingInterval() {
		// Only the start changes; the end comes from the inherited interval, and Joda's Interval
		// throws if the base date falls after that end.
		DateTime start = sched.getContext().getBaseContext().getDate();
		return new Interval(start, super.getSchedulingInterval().getEnd());
	}
}
