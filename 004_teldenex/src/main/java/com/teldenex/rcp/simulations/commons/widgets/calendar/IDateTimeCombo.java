package com.teldenex.rcp.simulations.commons.widgets.calendar;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.joda.time.DateTime;

/**
 * Contract for a composite containing a combo box
 */
public interface IDateTimeCombo {
	/**
	 * Set the new selected date in this widget
	 * @param date The new date
	 */
	void setDateTime(DateTime date);

	/**
	 * Format the entered date
	 * @param pattern The new pattern
	 */
	void setDateFormat(String pattern);
	
	/***
	 * Add a modify listener to the widget
	 * @param listener Modify listener
	 */
	void addModifyListener(ModifyListener listener);
	
	/**
	 * Remove a modification listener
	 * @param listener Modify listener to remove
	 */
	void removeModifyListener(ModifyListener listener);
	
	/**
	 * Add a selection listener to the widget
	 * @param listener Listener to add
	 */
	void addSelectionListener(SelectionListener listener);
	
	/**
	 * Remove a selection listener
	 * @param listener Listener to remove
	 */
	void removeSelectionListener(SelectionListener listener);
	
	/**
	 * Enable the widget
	 * @param enable True to enable the widget
	 */
	void setEnabled(boolean enable);

	/**
	 * Edit the widget
	 * @param editable True to enable editing
	 */
	void setEditable(boolean editable);
	
	/**
	 * Get the date selected in this widget
	 * @return The selected date, or null if none
	 */
	DateTime getDateTime();
}
