package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

/**
 * Static day arithmetic on Joda DateTime values that passes null through.
 */
public abstract class DateHelper {

	/**
	 * Increments the specified date by 1 day.
	 */
	public static DateTime increment(DateTime date) {
		if (date != null)
			return TimeUnit.DAY.increment(1, date);
		else
			return null;
	}

	/**
	 * Decrements the specified date by 1 day.
	 */
	public static DateTime decrement(DateTime date) {
		if (date != null)
			return TimeUnit.DAY.increment(-1, date);
		else
			return null;
	}

	/**
	 * Truncates the specified date to the start of its day.
	 */
	public static DateTime trunk(DateTime date) {
		if (date == null)
			return null;

		MutableDateTime mdt = date.toMutableDateTime();
		// Clears the time of day in the date's own time zone. For example, 14:30:00 becomes
		// 00:00:00 of the same day.
		mdt.setMillisOfDay(0);
		return mdt.toDateTime();
	}

	/**
	 * Private constructor for static helper.
	 */
	private DateHelper() {
	};

}
