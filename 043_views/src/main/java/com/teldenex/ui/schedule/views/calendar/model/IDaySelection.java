package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;

/**
 * <p>
 * Interface representing data for each day of week in the task/resource calendar view.
 * </p>
 * 
 */
public interface IDaySelection {

	/**
	 * The day of week.
	 */
	DayOfWeek getDayOfWeek();

	/**
	 * Percentage and selection are changed in place on the same instance.
	 */
	public String getDayName();

	public boolean isSelected();

	public int getPercentage();

	public void setSelected(boolean b);

	public void setPercentage(int percent);

}
