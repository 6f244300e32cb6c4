package com.teldenex.ui.schedule.views.holiday.model;

import java.util.List;

/**
 * The IBankHolidaysModel interface defines the methods to interact with a model of BankHolidays (closing dates). <br>
 * Already implemented by @see {@link BankHolidaysModel}
 */
public interface IBankHolidaysModel {

	/**
	 * Adds a closing  to the list of existing closing dates.
	 * @param closing - the closing to add into the list
	 */
	public void addClosingDate(IClosing closing);

	/**
	 * Removes a closing from the list of existing closing dates.
	 * @param closing - the closing to delete from the list.
	 */
	public void removeClosingDate(IClosing closing);

	/**
	 * Sets a list of closing dates.
	 * @param closings - a list of closings date
	 */
	public void setClosingDates(List<IClosing> closings);

	/**
	 * Removes all previous closing dates from the list of existing closing dates.
	 */
	public void clear();

	/**
	 * Gets the list of closing dates.
	 */
	public List<IClosing> getClosingDates();
}
