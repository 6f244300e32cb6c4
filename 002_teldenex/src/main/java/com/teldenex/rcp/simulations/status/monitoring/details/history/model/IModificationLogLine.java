package com.teldenex.rcp.simulations.status.monitoring.details.history.model;

import com.teldenex.commons.enums.user.UserAction;

import org.joda.time.DateTime;

/**
 * The Interface IModificationLogLine.
 */
public interface IModificationLogLine {

	/**
	 * Gets the user name linked to the line
	 *
	 * @return the user name
	 */
	public String getUserName();

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public DateTime getDate();

	/**
	 * Gets the action type.
	 *
	 * @return the action
	 */
	public UserAction getAction();

	/**
	 * Gets the data name.
	 *
	 * @return the data name
	 */
	public String getDataName();

	/**
	 * Text for the Name column tooltip; the Name column's cell text comes from getDataName
	 * instead.
	 */
	public String getDataNameTooltips();
}
