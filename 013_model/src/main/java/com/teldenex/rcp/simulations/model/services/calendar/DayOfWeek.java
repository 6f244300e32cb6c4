package com.teldenex.rcp.simulations.model.services.calendar;

/**
 * Days of the week; the index is the day's position in the calendar's weekly
 * capacities (0 is Monday, 6 is Sunday, as Joda's day of week minus one).
 */
public enum DayOfWeek {

	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

	public int getIndex() {
		return ordinal();
	}
}
