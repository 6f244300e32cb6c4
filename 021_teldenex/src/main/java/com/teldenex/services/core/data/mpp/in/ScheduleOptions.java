package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.Schedules;

/**
 * Represents the options of the MPP import regarding the schedules.
 * 
 * 
 */

public class ScheduleOptions {

	private final ScheduleStrategy schedulesStrategy;
	private final int referenceWeekIndex;

	/**
	 * Full Constructor
	 * 
	 * @param s
	 * @param week
	 */
	public ScheduleOptions(final Schedules s, final int week) {
		super();
		// Converts the raw option into its strategy here. The week index is stored as given, with
		// no range check.
		this.schedulesStrategy = ScheduleStrategy.getStrategy(s);
		referenceWeekIndex = week;
	}

	/**
	 * @return the schedulesStrategy
	 */
	ScheduleStrategy getSchedulesStrategy() {
		return schedulesStrategy;
	}

	int getReferenceWeekIndex() {
		return referenceWeekIndex;
	}
}// end of ScheduleOptions
