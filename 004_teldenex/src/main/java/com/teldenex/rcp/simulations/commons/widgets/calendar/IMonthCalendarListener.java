package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.Date;

import org.eclipse.swt.widgets.Event;

/**
 * Interface implement by something that can be notified for actions in a calendar
 */
public interface IMonthCalendarListener {
	/**
	 * Called when the user selected a new date
	 * @param sender The sender of the event (source of selection)
	 */
	void onSelectionChanged(IMonthCalendar sender);
	
	/**
	 * Called when the user requests the opening of a popup on a day
	 * @param sender The sender of the event
	 * @param date The date linked to the popup event
	 * @param e	Raw event
	 * @param defaultUI	If true, the default UI for the popup menu will be displayed
	 */
	void onPopupRequested(IMonthCalendar sender, Date date, Event e, Boolean defaultUI);
}
