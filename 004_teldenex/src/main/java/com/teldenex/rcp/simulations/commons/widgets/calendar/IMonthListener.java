package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Interface implement by something that can be notified
 * for a change in the month calendar
 *
 */
public interface IMonthListener {
	/**
	 * Notify of a selection (or deselection) in the calendar
	 * @param now New list of selected dates
	 */
	void onSelectionChanged(List<DateTime> now);
}
