package com.teldenex.ui.schedule.views.holiday.model;

import org.joda.time.DateTime;

/**
 * A closing period (bank holiday): start date, exclusive end date and an optional circumstance.
 * Two closings are equal when their dates and circumstances are equal; they sort by start date,
 * then end date, then circumstance.
 */
public class Closing implements IClosing {

	private DateTime startDate;
	private DateTime endDate;
	private String circumstance;

	public void setStartDate(DateTime date) {
		this.startDate = date;
	}

	public void setEndDate(DateTime date) {
		this.endDate = date;
	}

	public void setCircumstance(String circumstance) {
		this.circumstance = circumstance;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public String getCircumstance() {
		return circumstance;
	}

	public int compareTo(IClosing o) {
		int ret = compare(startDate, o.getStartDate());
		if (ret == 0) {
			ret = compare(endDate, o.getEndDate());
		}
		if (ret == 0) {
			ret = compare(circumstance, o.getCircumstance());
		}
		return ret;
	}

	/** Nulls sort first. */
	private static <T extends Comparable<? super T>> int compare(T a, T b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		return b == null ? 1 : a.compareTo(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IClosing)) {
			return false;
		}
		return compareTo((IClosing) obj) == 0;
	}

	@Override
	public int hashCode() {
		// Instants only, like compareTo: equal closings in other time zones hash alike.
		return (int) ((startDate == null ? 0 : startDate.getMillis()) * 31 + (endDate == null ? 0 : endDate.getMillis()));
	}

	@Override
	public String toString() {
		return startDate + " - " + endDate + " " + circumstance; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
