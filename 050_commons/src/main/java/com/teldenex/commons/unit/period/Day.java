package com.teldenex.commons.unit.period;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * One calendar day.
 */
public class Day {

	private final DateMidnight date;

	public Day(DateMidnight date) {
		this.date = date;
	}

	/**
	 * @return the midnight that starts the day
	 */
	public DateMidnight getDate() {
		return date;
	}

	/**
	 * @return the start of the day (its midnight)
	 */
	public DateTime getStart() {
		return date.toDateTime();
	}

	/**
	 * @return the end of the day (the next midnight)
	 */
	public DateTime getEnd() {
		return date.plusDays(1).toDateTime();
	}
}
