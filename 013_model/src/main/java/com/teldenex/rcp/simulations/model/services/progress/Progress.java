/*
 * Progress over a midnight-aligned start and end, with its delta, interval and progress duration.
 */
package com.teldenex.rcp.simulations.model.services.progress;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public interface Progress {
	
	public DateMidnight getStart();
	
	public DateMidnight getEnd();
	
	public Duration getDelta();
	
	public Interval getInterval();
	
	public Duration getProgress();

}
