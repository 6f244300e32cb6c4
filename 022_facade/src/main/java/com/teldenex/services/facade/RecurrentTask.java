package com.teldenex.services.facade;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;

import org.joda.time.Duration;

/**
 * 
 * A RecurrentTask is a task which own multiple instances of its regular nature : occurences.
 * 
 */
public interface RecurrentTask extends SingleTask {

    /**
     * Set the period between 2 occurences of this task
     * 
     * @param period
     */
    void setPeriod(SimplePeriod period) throws StorageException, ValidationException;

    /**
     * Return the period between 2 occurences of this task
     * 
     * @return
     */
    SimplePeriod getPeriod();

    /**
     * Return the limit (max number of occurences) for the current task
     * 
     * @return
     */
    int getOccurrenceCountLimit();

    /**
     * Set maximum occurrences number
     * 
     * @param occurenceCountLimit
     * @throws StorageException
     * @throws ValidationException
     */
    void setOccurrenceCountLimit(int occurenceCountLimit) throws StorageException, ValidationException;

    /**
     * Get maximum total load
     * 
     * @return
     */
    Duration getLoadLimit();

    /**
     * Set maximum total load
     * 
     * @param loadLimit
     * @throws StorageException
     * @throws ValidationException
     */
    void setLoadLimit(Duration loadLimit) throws StorageException, ValidationException;

    /**
     * Get limit type : occurences or load
     * 
     * @return
     * @see RecurrenceLimitType
     */
    RecurrenceLimitType getLimitType();

    /**
     * Set limit type
     * 
     * @param limitType
     * @throws ServiceException
     */
    void setLimitType(RecurrenceLimitType limitType) throws ServiceException;

    /**
     * Return the total number of occurences for the current task
     * 
     * @return
     */
    int getOccurenceCount();

    /**
     * Return the Task's life time : the period between starts of first and last occurences
     * 
     * @return
     */
    SimplePeriod getSpan();

    /**
     * Change the RecurrentTask's life time. Possibly increases the limit, if the life time can't include them.
     * 
     * @param lifeTime
     * @throws StorageException
     * @throws ValidationException
     */
    void setSpan(SimplePeriod lifeTime) throws StorageException, ValidationException;

    /**
     * Retrun the list of task occurrences. Occurrences are ordered by start date
     * 
     * @return
     */
    List<Occurrence> getOccurences();

    /**
     * @return sum of all occurrences duraiion
     */
    Duration getTotalDuration();
}
