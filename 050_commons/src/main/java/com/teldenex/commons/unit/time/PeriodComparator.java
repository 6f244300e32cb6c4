package com.teldenex.commons.unit.time;

import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Orders periods by their length when added to a reference instant (a month is longer than 4
 * weeks in January, not in February).
 */
public class PeriodComparator implements Comparator<Period> {

	private final DateTime reference;

	public PeriodComparator(DateTime reference) {
		this.reference = reference;
	}

	public int compare(Period p1, Period p2) {
		long l1 = reference.plus(p1).getMillis();
		long l2 = reference.plus(p2).getMillis();
		return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
	}
}
