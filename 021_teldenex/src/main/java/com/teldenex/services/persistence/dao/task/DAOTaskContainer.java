package com.teldenex.services.persistence.dao.task;

import org.joda.time.Duration;

/**
 * DAO for Task Container
 * Task containers are the part of the task tree which is not a leaf.
 */
public interface DAOTaskContainer extends DAOTask {


	/**
	 * Get the stored Duration
	 * @return	the stored Duration
	 */
	public Duration getStoredDuration();

	/**
	 * Set the stored Duration
	 * @param storedDuration	The stored duration
	 */
	public void setStoredDuration(final Duration storedDuration);

	/**
	 * Get the initial stored Duration
	 * @return the initialStoredDuration
	 */
	public Duration getInitialStoredDuration();


	/**
	 * Set the initial stored Duration
	 * @param initialStoredDuration the initial stored Duration to set
	 */
	public void setInitialStoredDuration(Duration initialStoredDuration);

}
