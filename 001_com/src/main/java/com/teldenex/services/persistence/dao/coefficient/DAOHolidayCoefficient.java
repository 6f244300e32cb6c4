package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;

/**
 * This class is a holiday coefficient.
 * 
 */
public interface DAOHolidayCoefficient extends DAOResourceCoefficient {

	/**
	 * Gets the total duration
	 */
	Duration getTotalDuration();

	/**
	 * Sets the duration
	 */
	void setDuration(Duration duration) throws PersistenceException;

}
