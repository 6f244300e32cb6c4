package com.teldenex.biz.data.mpp.schedule;

import com.teldenex.commons.msproject.in.Schedules;

/**
 * Simple POJO grouping all the user options related to the import of model schedules.
 */
public class ScheduleOptions {
	
	private final ScheduleStrategy schedulesStrategy;
	private final int referenceWeekIndex;
	
	/**
	 * A null Schedules value maps to the NONE strategy, which creates no schedule at all.
	 */
	public ScheduleOptions(Schedules schedules, int referenceWeek) {
		this.schedulesStrategy = ScheduleStrategy.getStrategy(schedules);
		this.referenceWeekIndex = referenceWeek;
	}

	ScheduleStrategy getSchedulesStrategy() {
		return schedulesStrategy;
	}
	
	int getReferenceWeekIndex() {
		return referenceWeekIndex;
	}

}
