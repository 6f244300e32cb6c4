/*
 * Wraps a time unit fixed at construction that may be null; getTimeUnit returns it as is, while
 * getName swaps a null unit for a fixed label.
 */
package com.teldenex.processes.constants;

import com.teldenex.commons.unit.time.TimeUnit;

public class TimeGranularity 
{
	private TimeUnit timeUnit;

	// Constructor
	public TimeGranularity(TimeUnit timeUnit) 
	{
		this.timeUnit = timeUnit;
	}
	
	public TimeUnit getTimeUnit() 
	{
		return timeUnit;
	}
	
	/**
	 * Name of the granularity class
	 * @return Name
	 */
	public  String getName()
	{
		if(timeUnit != null)
			return timeUnit.getName();
		else
			return "No Granularity"; //$NON-NLS-1$
	}
}
