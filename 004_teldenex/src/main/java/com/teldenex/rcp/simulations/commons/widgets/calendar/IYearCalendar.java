package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Contract for a whole-year calendar view. Selection can be set as a list or as a single date and
 * is read back as a list. Unlike IMonthCalendar, any number of YearChangedListeners can be added
 * and removed. Marks and tooltips are keyed by date and carry a string; redrawAll repaints the
 * month controls.
 */
public interface IYearCalendar {
	/**
	 * Set the calendar in a specific year
	 * @param year Year to display
	 */
	public void setYear(DateTime year);

	/**
	 * Get the displayed year
	 * @return Current year
	 */
	public DateTime getYear();

	/**
	 * Set a range of selected dates
	 * @param week Dates to select
	 */
	public void setSelected(List<DateTime> week);

	/**
	 * Clear all marks
	 * @param redraw True to redraw after updating
	 */
	public void clearMarks(boolean redraw);
	
	/**
	 * Set a single selected date
	 * @param date Date to select
	 */
	public void setSelected(DateTime date);

	/**
	 * Get a range of selected weeks
	 * @return List of selected dates
	 */
	public List<DateTime> getSelected();

	/**
	 * Clear all selected dates (or not)
	 * @param date True to clear all dates
	 */
	public void clearSelection(boolean date);

	/**
	 * Add a listener on year changes
	 * @param ycl Listener to add
	 */
	public void addYearChangedListener(YearChangedListener ycl);

	/**
	 * Remove a listener on year changes
	 * @param ycl Listener to remove
	 */
	public void removeYearChangedListener(YearChangedListener ycl);

	/**
	 * Enable/disable the selection of dates, weeks and months
	 * @param selectionEnabled True top enable
	 */
	public void setEnableSelection(Boolean selectionEnabled);

	/**
	 * Set a mark on a date
	 * @param d Date to mark
	 * @param simulationId Mark
	 */
	public void setMark(DateTime d, String simulationId);

	/**
	 * Set a tooltip for a date
	 * @param d Date for which a tooltip will be added
	 * @param simulationId Tooltip content
	 */
	public void setToolTip(DateTime d, String simulationId);
	
	/****
	 * Redraw month controls
	 */
	public void redrawAll(); 
}
