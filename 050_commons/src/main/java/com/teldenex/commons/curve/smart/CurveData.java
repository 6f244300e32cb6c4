/*
 * Pairs an interval with a time unit. Equality compares the start and end instants in milliseconds
 * and the unit by identity, and hashCode uses the same fields.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Interval;
import org.joda.time.ReadableInstant;

/**
 * The interval and the time unit of the curves to build.
 */
public class CurveData {

	private final Interval interval;

	private final TimeUnit unit;

	public CurveData(Interval interval, TimeUnit unit) {
		this.interval = interval;
		this.unit = unit;
	}

	public CurveData(ReadableInstant start, ReadableInstant end, TimeUnit unit) {
		this(new Interval(start, end), unit);
	}

	public Interval getInterval() {
		return interval;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/**
	 * @return the interval widened to whole periods of the unit
	 */
	public Interval getUnitInterval() {
		return unit.getUnitInterval(interval);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CurveData)) {
			return false;
		}
		CurveData other = (CurveData) obj;
		// Comparing milliseconds makes two intervals over the same instants equal even with
		// different chronologies or zones, which Interval.equals would tell apart.
		return interval.getStartMillis() == other.interval.getStartMillis()
				&& interval.getEndMillis() == other.interval.getEndMillis() && unit == other.unit;
	}

	@Override
	public int hashCode() {
		// Start and end are combined by XOR before the cast to int, so objects that are equal
		// always get the same hash.
		return (int) (interval.getStartMillis() ^ interval.getEndMillis()) * 31 + unit.hashCode();
	}

	@Override
	public String toString() {
		return interval + " by " + unit;
	}
}
