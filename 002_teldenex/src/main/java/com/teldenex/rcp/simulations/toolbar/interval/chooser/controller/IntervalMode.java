package com.teldenex.rcp.simulations.toolbar.interval.chooser.controller;

import org.joda.time.DateTime;

/** Three modes of the IntervalChooser */
public enum IntervalMode
{
	/** Today is inside the interval */
	START_TODAY_END,
	/** Today is before the interval */
	TODAY_START_END,
	/** Today is after the interval */
	START_END_TODAY,
	;
	
	/**
	 * Number of whole days since the epoch, 0 for a null date.
	 */
	static public int getDaysCount(DateTime dt) {
		if(dt!=null){
			long millis = dt.getMillis();
			// Divides by 86,400,000 ms per day and truncates toward zero. For example, 129,600,000
			// ms gives 1, and -43,200,000 gives 0.
			double num= millis/(1000.0*60.0*60.0*24.0);
			return (int)num;
		} else
			return 0;
	}
	
	/**
	 * Number of days between two dates.
	 */
	static public int getDaysIntervalCount(DateTime dt1, DateTime dt2) {
		int cnt1 = getDaysCount(dt1);
		int cnt2 = getDaysCount(dt2);
		// The argument order does not matter. A null date counts as day 0.
		return Math.abs(cnt1-cnt2);
	}
}
