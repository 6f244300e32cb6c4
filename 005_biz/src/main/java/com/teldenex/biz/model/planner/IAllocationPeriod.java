/*
 * Allocation period given as a Joda-Time Period with its time unit.
 */
package com.teldenex.biz.model.planner;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Period;

public interface IAllocationPeriod {

	public Period getPeriod();

	public TimeUnit getUnit();
	
}
