/*
 * Persisted recurring single task built on DAOSingleTask. The period and the length of each
 * occurrence are each stored as an int count plus a TimeUnit, kept as separate properties. The
 * generated occurrences sit in an ordered List, and the limit on repetition is stored as an
 * occurrence count, a load Duration and a RecurrenceLimitType.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

import org.joda.time.Duration;

public interface DAORecurrentTask extends DAOSingleTask {

	int getPeriodCount();

	/**
	 * The argument is the count that goes with getPeriodUnit, although the parameter is named
	 * recurrencePeriod.
	 */
	void setPeriodCount(final int recurrencePeriod) throws PersistenceException;

	TimeUnit getPeriodUnit();

	void setPeriodUnit(final TimeUnit periodUnit) throws PersistenceException;

	/**
	 * A List, so the order of occurrences is kept; no setter is declared for it.
	 */
	List<DAOOccurrence> getOccurrences();

	int getDurationCount();

    void setDurationCount(final int durationCount) throws PersistenceException;

    TimeUnit getDurationUnit();

    void setDurationUnit(final TimeUnit durationUnit) throws PersistenceException;

    int getOccurrenceCountLimit();

	void setOccurrenceCountLimit(int occurrenceCountLimit) throws PersistenceException;

	Duration getLoadLimit();

	void setLoadLimit(Duration loadLimit) throws PersistenceException;

	RecurrenceLimitType getLimitType();

	void setLimitType(RecurrenceLimitType limitType) throws PersistenceException;

}
