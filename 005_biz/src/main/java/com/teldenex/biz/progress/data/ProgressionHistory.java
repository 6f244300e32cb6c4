package com.teldenex.biz.progress.data;

import org.joda.time.Interval;

/**
 * User progress modeling (based on dates and intervals)
 * 
 */
public interface ProgressionHistory {

	/**
	 * The time covered by achieved progress. null if nothing started
	 */
	public abstract Interval getAchievedInterval();

	/**
	 * The achieved progress, trimable
	 */
	public abstract TrimableCurve getProgressCurve();

}
