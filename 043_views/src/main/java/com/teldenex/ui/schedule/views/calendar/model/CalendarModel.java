/*
 * Holds one calendar, fixed at construction, for a calendar view to read back.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;

/**
 * <p>
 * Model for a calendar view.
 * </p>
 * 
 * 
 */
public class CalendarModel {

	private final Calendar	calendar;

	public CalendarModel(Calendar calendar) {
		super();
		this.calendar = calendar;
	}

	public Calendar getCalendar() {
		return calendar;
	}

}
