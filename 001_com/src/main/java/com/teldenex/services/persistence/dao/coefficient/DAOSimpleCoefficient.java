package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

/**
 * This class is a simple coefficient.
 * 
 */
public interface DAOSimpleCoefficient extends DAOCoefficient {

	/**
	 * Gets the start date
	 */
	DateMidnight getStartDate();

	/**
	 * Sets the start date
	 */
	void setStartDate(DateMidnight startDate) throws PersistenceException;

	/**
	 * Gets the end date
	 */
	DateMidnight getEndDate();

	/**
	 * Sets the end date
	 */
	void setEndDate(DateMidnight endDate) throws PersistenceException;
}
