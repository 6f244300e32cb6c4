package com.teldenex.ui.schedule.views.calendar.controller;

import com.teldenex.ui.schedule.views.calendar.model.IDaySelection;

/**
 * Listens to day (percentage) changes in DaySelectionViewer
 */
public interface IDaySelectionListener {
	/**
	 * Called by the day selection viewer when a day's selection or percentage changes.
	 */
	void onDayChanged(IDaySelection day);
}
