package com.teldenex.rcp.simulations.commons;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Duration;

/**
 * A DurationUnit provides methods for converting between durations and
 * values expressed in a unit (hour, day, week, month).
 */
public enum DurationUnit {

	/**
	 * The index values must agree with parseInt and toInt.
	 */
	HOUR(0, DurationResources.HOUR), DAY(1, DurationResources.DAY), WEEK(2, DurationResources.WEEK), MONTH(3, DurationResources.MONTH);

	private int index;
	private String resource;

	private DurationUnit(int index, String resource) {
		this.index = index;
		this.resource = resource;
	}

	/**
	 * The inverse of toInt. Returns null for any index outside 0 to 3.
	 */
	public static DurationUnit parseInt(int index) {
		switch (index) {
		case 0:
			return HOUR;
		case 1:
			return DAY;
		case 2:
			return WEEK;
		case 3:
			return MONTH;
		}
		return null;
	}

	/**
	 * Converts specified duration into the given unit
	 * 
	 * @param duration
	 *            duration to be converted
	 * @return duration converted into the given unit
	 */
	public static double convertToUnit(Duration duration, DurationUnit unit) {
		return convertToUnit(duration.getMillis(), unit);
	}

	/**
	 * HOUR counts working hours. With 8 hours per day, one calendar day of 86,400,000 ms gives 24
	 * × 8/24 = 8. MONTH returns 0.
	 */
	public static double convertToUnit(double millis, DurationUnit unit) {
		switch (unit) {
		case HOUR:
			return millis / TimeUnit.HOUR.length() * (CommonsActivator.getHourInDayPreference() / 24);
		case DAY:
			return millis / TimeUnit.DAY.length();
		case WEEK:
			return millis / TimeUnit.WEEK.length();
		}
		return 0;
	}

	/**
	 * <p>
	 * Converts specified value in the given unit into a duration in whole minutes,
	 * rounded up only when the fractional part of the minutes exceeds 0.9.
	 * </p>
	 * 
	 * @param value
	 *            value to be converted
	 * @return duration corresponding to the value
	 */
	public static Duration convertToDuration(double value, DurationUnit unit) {
		if (unit.equals(DurationUnit.HOUR)) {
			// The inverse of the HOUR scaling above: 8 working hours × 24/8 = 24 calendar hours.
			value *= 24 / CommonsActivator.getHourInDayPreference();
		}
		// value in minutes
		value = value * unit.toMilliseconds() / 60000.0;
		long valueInMinutes = (long) value;
		// 1.95 minutes becomes 2, while 1.5 is truncated to 1.
		if( value % 1 > 0.9 ) {
			valueInMinutes++;
		}

		return new Duration(valueInMinutes * 60000L);
	}

	/**
	 * MONTH gives 0, so convertToDuration turns any month value into a zero duration.
	 */
	public double toMilliseconds() {
		switch (this) {
		case HOUR:
			return TimeUnit.HOUR.length();
		case DAY:
			return TimeUnit.DAY.length();
		case WEEK:
			return TimeUnit.WEEK.length();
		}
		return 0;
	}

	public String toString() {
		return resource;
	}

	public int toInt() {
		return index;
	}

	public TimeUnit toTimeUnit() {
		switch (this) {
		case HOUR:
			return TimeUnit.HOUR;
		case DAY:
			return TimeUnit.DAY;
		case WEEK:
			return TimeUnit.WEEK;
		case MONTH:
			return TimeUnit.MONTH;
		}
		return null;
	}
}
