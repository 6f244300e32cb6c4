package com.teldenex.biz.model.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;

/**
 * Values are boxed Doubles, so individual entries may be null. Period count and unit describe the
 * span from the start date.
 */
public interface IFixedCurve {
	
	/**
	 * Get values.
	 * 
	 * @return values
	 */
	public Double[] getValues();
	
	/**
	 * Get value time unit.
	 * 
	 * @return value time unit
	 */
	public TimeUnit getValueUnit();

	/**
	 * Get number of periods in curve.
	 * 
	 * @return number of periods in curve
	 */
	public int getPeriodCount();

	/**
	 * Get time unit of periods.
	 * 
	 * @return time unit of periods
	 */
	public TimeUnit getPeriodUnit();
	
	/**
	 * Get start date.
	 * 
	 * @return date
	 */
	public DateTime getStartDate();
	
	/**
	 * Get end date.
	 * 
	 * @return date
	 */
	public DateTime getEndDate();
	
}
