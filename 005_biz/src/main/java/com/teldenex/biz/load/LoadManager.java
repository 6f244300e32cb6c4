package com.teldenex.biz.load;

import com.teldenex.biz.prefs.BusinessPreference;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

public interface LoadManager {

	/**
	 * Read once when the interface is initialized, so later changes to the preference are not
	 * seen. Volumes whose absolute value is below it count as too small in the composite manager.
	 */
	static final long LIMIT = BusinessPreference.MIN_ALLOCATION_QUANTITY.getValue().longValue();

	boolean containsRemaining();

	boolean isTotallyRemaining();

	boolean isPartiallyRemaining();

	/**
	 * Calculate the percentage of the remaining load with respect to the total load.
	 */
	double getRemainingLoadPercentage();

	Load getRemainingLoad();

	/**
	 * Calculate the percentage of remaining duration with respect to the total duration.
	 */
	double getRemainingDurationPercentage();

	Duration getRemainingDuration();

	boolean containsValidated();

	boolean isTotallyValidated();

	boolean isPartiallyValidated();

	/**
	 * Calculate the percentage of the validated load with respect to the total
	 * load.
	 */
	double getValidatedLoadPercentage();

	Load getValidatedLoad();

	boolean containsAchieved();

	boolean isTotallyAchieved();

	boolean isPartiallyAchieved();

	/**
	 * Calculate the percentage of the achieved load with respect to the total
	 * load.
	 */
	double getAchievedLoadPercentage();

	Load getAchievedLoad();

	Load getTotalLoad();

	Duration getTotalDuration();

	boolean isOnlyAchievedAndValidated();

}
