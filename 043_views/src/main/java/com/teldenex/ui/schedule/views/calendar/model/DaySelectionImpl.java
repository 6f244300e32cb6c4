/*
 * Mutable value holder for one weekday row of a task or resource calendar view: the day of week
 * and display name stay fixed after construction, while the percentage and selection flag change
 * through the setters.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;

/**
 * <p>
 * Data Object representing information for each day of week in the task/resource calendar view.
 * </p>
 * 
 *
 */
public class DaySelectionImpl implements IDaySelection {

	DayOfWeek	index;
	String	name;
	/**
	 * Whole-number percentage, unlike the Double that IDatePercentage uses; no range is enforced.
	 */
	int	percentage;
	boolean isSelected ;
	public DaySelectionImpl(DayOfWeek index, String name, int percentage,
			boolean isSelected) {
		super();
		this.index = index;
		this.name = name;
		this.percentage = percentage;
		this.isSelected = isSelected;
	}
	
	@Override
	public DayOfWeek getDayOfWeek() {
		return index;
	}
	@Override
	public String getDayName() {
		return name;
	}
	@Override
	public int getPercentage() {
		return percentage;
	}
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


	
	
}
