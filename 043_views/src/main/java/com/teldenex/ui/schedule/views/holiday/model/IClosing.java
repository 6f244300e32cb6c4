package com.teldenex.ui.schedule.views.holiday.model;

import org.joda.time.DateTime;

/**
 * The IClosing interface defines the methods for managing a closing date.
 */
public interface IClosing extends Comparable<IClosing> {

	/** Sets the start date of the closing. */
	public void setStartDate(DateTime date);

	/** Sets the end date of the closing. */
	public void setEndDate(DateTime date);

	/** Sets the circumstance of the closing. */
	public void setCircumstance(String circumstance);

	/** Gets the start date of the closing. */
	public DateTime getStartDate();

	/** Gets the end date of the closing. */
	public DateTime getEndDate();

	/** Gets the circumstance of the closing. */
	public String getCircumstance();

}
