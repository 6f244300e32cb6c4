/*
 * Read-only view of a progress record: start and end days, an interval, and delta and progress
 * durations.
 */
package com.teldenex.services.facade.data;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public interface Progress {
    /** Getters **/
	public DateMidnight getStart();
	public DateMidnight getEnd();
	public Duration getDelta();
	public Interval getInterval();
	public Duration getProgress();
}
