/*
 * Read-only view of realized data: a base, a time interval and a duration.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.context.Base;

import org.joda.time.Duration;
import org.joda.time.Interval;

public interface RealizedData {
	public Base getBase();
	
	public Interval getInterval();
	
	public Duration getDuration();
	
}
