/*
 * Holds start and end dates and a Joda Interval that each setter rebuilds, which stays null until
 * both dates are set; subclasses clone themselves through a converter.
 */
package com.teldenex.services.core.allocation;

import com.teldenex.services.core.mo.MOConverter;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public abstract class Allocation {

	private DateTime startDate;
	private DateTime endDate;
	private Interval interval;

	/**
	 * Joda rejects an end before the start, so callers must set the dates in an order that keeps
	 * the pair ordered.
	 */
	private void updateInterval() {
		if (endDate != null && startDate != null) {
			interval = new Interval(startDate, endDate);
		} else {
			interval = null;
		}
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setStartDate(DateTime date) {
		startDate = date;
		updateInterval();
	}

	public void setEndDate(DateTime date) {
		endDate = date;
		updateInterval();
	}

	public Interval getInterval() {
		return interval;
	}

	public abstract Allocation clone(MOConverter converter);
}
