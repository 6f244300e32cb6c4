package com.teldenex.ui.commons.preferences.interval;

import org.joda.time.Interval;

/**
 * Implemented by classes contributed to the "com.teldenex.ui.scheduling.interval" extension
 * point.
 */
public interface ISchedulingIntervalProvider {
	public Interval getSchedulingInterval();
	public void setSchedulingInterval(Interval interval);
}
