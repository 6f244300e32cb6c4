package com.teldenex.commons.unit.period;

import org.joda.time.DateMidnight;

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
}
