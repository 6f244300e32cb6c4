package com.teldenex.rcp.simulations.status.monitoring.details.model;

/**
 * The Interface IMonitoringUserLine.
 */
public interface IMonitoringUserLine {

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName();

	/**
	 * Gets the role name.
	 *
	 * @return the role name
	 */
	public String getRoleName();

	/**
	 * Gets the locked simulations name.
	 *
	 * Note : multiple names may be returned ex: A, B, C
	 *
	 * @return the locked simulations name
	 */
	public String getLockedSimulationsName();

	/**
	 * Gets the login.
	 *
	 * @return the login
	 */
	public String getLogin();

	/**
	 * Gets the lock datetime.
	 *
	 * @return the lock date formated string
	 */
	public String getLockDatetime();

	/**
	 * Checks for conflict.
	 *
	 * @return true, if conflict
	 */
	public boolean hasConflict();
}
