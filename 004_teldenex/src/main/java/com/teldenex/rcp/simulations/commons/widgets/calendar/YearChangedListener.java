package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.Date;
import java.util.EventListener;

import org.eclipse.swt.widgets.Event;

/**
 * Listener for events from the year calendar {@link YearCalendar}
 */
public interface YearChangedListener extends EventListener {

  /**
   * This event will be raised when a user selects a year in a uiCalendar.
   * 
   * @param e
   *          {@link YearChangedEvent} event, which binds the selected year.
   */
  public void yearChanged(final YearChangedEvent e);

  /**
   * This event is raised when the selection in a month calendar changes.
   * 
   * @param cal
   *          The origin {@link IMonthCalendar} of this event.
   */
  public void monthDataChanged(IMonthCalendar cal);

  /**
   * Show the context menu for selected day or days.
   * 
   * @param cal
   *          selected months which origin the context menu
   * @param date
   *          date of context menu
   * @param evt
   *          click event
   */
  public void popupSelected(IMonthCalendar cal, Date date, final Event evt);
}
