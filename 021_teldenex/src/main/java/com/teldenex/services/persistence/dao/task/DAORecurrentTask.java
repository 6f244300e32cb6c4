package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.Duration;

/**
 * DAO for recurrent task
 * 	A recurrent task is a task which will run several time during the project.
 */
public interface DAORecurrentTask extends DAOSingleTask {

	/**
	 * Get the period value for the next occurrence
	 * @return the period
	 */
	public int getPeriodCount();

	
	/**
	 * Set next occurrence in period
	 * @param period the period to set
	 */
	public void setPeriodCount(int period);
	/**
	 * Get the unit
	 * @return the unit
	 */
	public TimeUnit getPeriodUnit();

	
	/**
	 * Set the unit
	 * @param unit the unit to set
	 */
	public void setPeriodUnit(TimeUnit unit);
	
	/**
	 * Get the occurrences of recurrent task
	 * @return the occurrences
	 */
	public List<DAOOccurrence> getOccurrences();

	
	
	
	
	/**
	 * Get the duration
	 * @return the duration
	 */
	public int getDurationCount();
	
	/**
	 * Set the duration
	 * @param count the duration to set
	 */
	public void setDurationCount(int count);
	
	/**
	 * Get the duration unit
	 * @return the unit
	 */
	public TimeUnit getDurationUnit();
	
	/**
	 * Set the duration unit
	 * @param dunit the unit to set
	 */
	public void setDurationUnit(TimeUnit dunit);
	
	/**
	 * Get limit occurrence count
	 * @return the limit
	 */
	public int getOccurrenceCountLimit();

	
	/**
	 * Set limit occurrence count
	 * @param limit the limit to set
	 */
	public void setOccurrenceCountLimit(int limit);
	
	/**
	 * Return the day load limit: default is maximum requirement load
	 * @return the loadLimit
	 */
	public Duration getLoadLimit();

	
	/**
	 * Set the load limit
	 * @param loadLimit the loadLimit to set
	 */
	public void setLoadLimit(Duration loadLimit);
	
	/**
	 * Get the type of limit defined
	 * @return the limit Type
	 */
	public RecurrenceLimitType getLimitType();
	/**
	 * Set the type of limit defined
	 * @param type
	 */
	public void setLimitType(RecurrenceLimitType type);
	
	
	
}
