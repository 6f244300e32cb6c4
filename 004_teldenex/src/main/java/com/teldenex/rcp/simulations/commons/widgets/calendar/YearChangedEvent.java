package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.EventObject;

import org.joda.time.DateTime;

/**
 * Event generated when a new year is selected in this UiCalendar.
 */
public class YearChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the whole DateTime passed in; the calendar displays only its year.
	 */
	public DateTime year;

	/**
	 * Default constructor
	 * 
	 * @param source
	 *            The source of this event
	 * @param year
	 *            The new selected year
	 */
	public YearChangedEvent(final Object source, DateTime year) {
		super(source);
		this.year = year;
	}
}
