package com.teldenex.rcp.simulations.toolbar.interval.chooser.model;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * The interface IIntervalChooserModel
 */
public interface IIntervalChooserModel
{
	// ---------------------------------------------------------
	// PROPERTIES ----------------------------------------------
	// ---------------------------------------------------------

	/**
	 * Sets the start date.
	 * 
	 * @param start
	 *            the new start date
	 * @throws ModelException
	 *             signals a model problem
	 */
	public void setStartDate( DateTime start )
		throws ModelException;

	
	/**
	 * Sets the end date.
	 * 
	 * @param end
	 *            the new end date
	 * @throws ModelException
	 *             signals a model problem
	 */
	public void setEndDate( DateTime end )
		throws ModelException;
	

	/**
	 * Sets the today.
	 * 
	 * @param today
	 *            the new today
	 * @throws ModelException
	 *             signals a model problem
	 */
	public void setToday( DateTime today )
		throws ModelException;
	

	/**
	 * Gets the start date.
	 * 
	 * @return the start date
	 */
	public DateTime getStartDate();

	
	/**
	 * Gets the end date.
	 * 
	 * @return the end date
	 */
	public DateTime getEndDate();
	

	/**
	 * Gets the today date.
	 * 
	 * @return the today
	 */
	public DateTime getToday();
}
