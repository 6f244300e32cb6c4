/*
 * Callbacks an extension implements to edit a calendar, or create one under a parent, in an SWT
 * shell.
 */
package com.teldenex.rcp.simulations.model.ext.calendar;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;

import org.eclipse.swt.widgets.Shell;

public interface CalendarManager
{

	public void editCalendar(Shell shell, Calendar calendar);

	public void createCalendar(Shell shell, String suggestedName, Calendar parent);
}
