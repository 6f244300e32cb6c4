package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * RecurrentPattern is the base interface for all pattern definition.
 * <p>
 * A recurrent pattern explains how a recurring task will work. Basically, it
 * tells when the task will occur.
 * 
 */
public interface RecurrentPattern {

	/**
	 * Returns a list of intervals which represent the expanded pattern in given
	 * interval
	 * 
	 * @param interval
	 * @param progressList
	 * @return the pattern data
	 */
	public PatternData getPatternData(Interval interval,
			List<SimpleProgress> progressList);

	/**
	 * {@link RecurrentPattern#getPatternData(Interval, List)} with no progress
	 * information
	 * 
	 * @param interval
	 * @return the pattern data
	 */
	public PatternData getPatternData(Interval interval);


	/**
	 * @return pattern occurrence count
	 */
	public int getOccurrenceCount();

	/**
	 * Returns the percentage of remaining work according to given progress
	 * data.
	 * 
	 * @param progressList
	 * @return the remaining percentage
	 */
	public double getRemainingPercentage(List<SimpleProgress> progressList);

	/**
	 * Returns the remaining duration to complete this pattern according to
	 * given progress data.
	 * 
	 * @param progressList
	 * @return the remaining duration
	 */
	public Duration getRemainingDuration(List<SimpleProgress> progressList);

}
