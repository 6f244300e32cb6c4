package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.List;

import org.joda.time.Duration;

/**
 * Interface of a recurrent task
 * 
 *
 */
public interface RecurrentTask extends SingleTask {

	/**
	 * Return the number of occurrence currently generated
	 * 
	 * @return the number of occurrence currently generated
	 */
	public int getOccurenceCount();

	/**
	 * Return the list of occurrences
	 * 
	 * @return the list of occurrences
	 */
	public List<Occurrence> getOccurrences();

	/**
	 * Return the period of occurrences
	 * 
	 * @return the period of occurrences
	 */
	public SimplePeriod getPeriod();

	/**
	 * setPeriod of recurrentTasks occurrence
	 * 
	 * @param period
	 *            New value
	 * @throws ModelException
	 */
	public void setPeriod(SimplePeriod period) throws ModelException;

	/**
	 * Return the span between the first and last generated occurrence for
	 * limited recurrence
	 * 
	 * @return the span between the first and last occurrence
	 */
	public SimplePeriod getSpan();

	/**
	 * setSpan between first and last occurrence for limited recurrence
	 * 
	 * @param spanInfo
	 *            New value
	 * @throws ValidationException
	 * @throws ModelException
	 */
	void setSpan(SimplePeriod spanInfo) throws ModelException, ValidationException;

	/**
	 * 
	 * @return the maximal number of occurrence for limited recurrence
	 */
	public int getOccurrenceCountLimit();

	/**
	 * setOccurrenceCountLimit of recurrentTasks occurrence
	 * 
	 * @param occurrenceCountLimitInfo
	 *            New value
	 * @throws ModelException
	 */
	void setOccurrenceCountLimit(int occurrenceCountLimitInfo) throws ModelException, ValidationException;

	/**
	 * 
	 * @return the load limit of the created occurrence for limited recurrence
	 */
	public Duration getLoadLimit();

	/**
	 * setLoadLimit of recurrentTasks occurrence
	 * 
	 * @param loadLimitInfo
	 *            New value
	 * @throws ModelException
	 * @throws ValidationException
	 */
	void setLoadLimit(Duration loadLimitInfo) throws ModelException, ValidationException;

	/**
	 * 
	 * @return the limit type of recurrence (forever, period or number)
	 */
	public RecurrenceLimitType getLimitType();

	/**
	 * Chooses which limit applies: forever, period or number. Span, occurrence count limit and
	 * load limit are documented for limited recurrence only, so this type decides which of them
	 * matters. Unlike the span, count and load setters, this one declares no ValidationException.
	 */
	public void setLimitType(RecurrenceLimitType limitType) throws ModelException;
}
