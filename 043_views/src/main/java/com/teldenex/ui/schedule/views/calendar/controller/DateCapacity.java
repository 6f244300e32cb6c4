/*
 * Holds one date with its capacity and two flags, absence and pattern unavailability; after
 * construction only the capacity and the absence flag can change.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import org.joda.time.DateTime;

public class DateCapacity {
	DateTime date;
	Double capacity;
	boolean isAbsence;
	boolean isPatternUnavailability;

	public boolean isPatternUnavailability() {
		return isPatternUnavailability;
	}

	public boolean isAbsence() {
		return isAbsence;
	}

	public DateTime getDate() {
		return date;
	}

	public void setAbsence(boolean isAbsence) {
		this.isAbsence = isAbsence;
	}

	public Double getCapacity() {
		return capacity;
	}

	public void setCapacity(Double capacity) {
		this.capacity = capacity;
	}

	/**
	 * Constructor.
	 */
	public DateCapacity(DateTime date, Double value, boolean isAbsence, boolean isPatternUnavailability) {
		this.date = date;
		this.capacity = value;
		this.isAbsence = isAbsence;
		this.isPatternUnavailability = isPatternUnavailability;
	}

	@Override
	public String toString() {
		// Throws NullPointerException if date or capacity is null, since both are dereferenced.
		return "D:" + this.date.toString("d.M.YYYY") + " C:" + this.capacity.toString() + " A:"
				+ isAbsence;
	}
}
