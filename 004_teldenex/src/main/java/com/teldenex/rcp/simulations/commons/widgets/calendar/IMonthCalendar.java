package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Contract for a single-month calendar view. It has one change-listener slot: setChangeListener
 * replaces any previous listener and removeChangeListener empties it. Selections are returned as a
 * list, while setSelected takes a single date. Marks and tooltips are cleared in bulk, and redraws
 * can be suspended through enableVisualUpdate.
 */
public interface IMonthCalendar {
	/**
	 * Set the calendar in a specific month
	 * @param month Month to display
	 */
	public void setMonth(DateTime month);

	/**
	 * Get the displayed month
	 * @return Current month
	 */
	public DateTime getMonth();
	
	/**
	 * Select a single date
	 * @param date Date to set
	 */
	public void setSelected(DateTime date);

	/**
	 * Get the selected dates
	 * @return List of selected dates
	 */
	public List<DateTime> getSelected();

	/**
	 * Clear all selections
	 * @param doRedraw True to redraw
	 */
	public void clearSelection(boolean doRedraw);

	/**
	 * Set the pattern for month names
	 * @param pattern Month name pattern
	 */
	public void setMonthPattern(String pattern);

	/**
	 * Set the pattern for year names
	 * @param pattern Year name pattern
	 */
	public void setYearPattern(String pattern);

	/**
	 * Update the flag telling if user selections are possible
	 * @param selectionEnabled True to enable selection
	 */
	public void setSelectionEnabled(Boolean selectionEnabled);

	/**
	 * Set the change listener
	 * @param listener Listener 
	 */
	public void setChangeListener(IMonthCalendarListener listener);

	/**
	 * Remove the selection listener
	 */
	public void removeChangeListener();

	/**
	 * Clear all marks
	 * @param redraw True to redraw after updating
	 */
	public void clearMarks(boolean redraw);

	/**
	 * Enable/Disable redraw operations
	 * @param enableVisualUpdate True to enable redraw operations
	 */
	public void enableVisualUpdate(boolean enableVisualUpdate);
	
	/**
	 * Clear all tooltips in this calendar
	 */
	public void clearTooltips();	
}
