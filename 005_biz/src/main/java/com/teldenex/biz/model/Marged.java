package com.teldenex.biz.model;

import org.joda.time.Interval;

/**
 * The three intervals are set independently; nothing here keeps them consistent.
 */
public interface Marged {

	/**
	 * @return interval
	 */
	public Interval getInterval();
	
	/**
	 * @return early interval
	 */
	public Interval getEarlyInterval();
	
	/**
	 * @return late interval
	 */
	public Interval getLateInterval();
	
	/**
	 * @param interval
	 */
	public void setInterval(Interval interval);

	/**
	 * @param interval
	 */
	public void setEarlyInterval(Interval interval);
	
	/**
	 * @param interval
	 */
	public void setLateInterval(Interval interval);
	
}
