package com.teldenex.services.facade;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

/**
 * Progress of one single task within a ProgressSession. The setters write to the store and throw
 * StorageException when the session is not active. All setters except setUserData also throw
 * ValidationException when the value is rejected. Dates are DateMidnight, so they carry no time of
 * day. The delta is set by the user independently of accomplished work, so the two need not agree.
 */
public interface SingleTaskProgress extends TaskProgress {

    /**
     * The task this progress belongs to. ProgressSession.getTaskProgress maps a task back to its
     * progress.
     */
    SingleTask getTask();

    /**
     * Gets the progression delta fixed by the user. The price estimated to complete the task is calculated independently of the progress realized and may not match the real progression.
     * 
     * @return The delta fixed by the user (between scheduled progression and realised progression)
     */
    Duration getDelta();

    /**
     * Sets the progression delta (see getDelta()).
     * 
     * @param delta The new delta
     * @throws StorageException If the progress session is not active.
     * @throws ValidationException If the delta is not valid.
     */
    void setDelta(Duration delta) throws StorageException, ValidationException;

    /**
     * Gets the accomplished work or production.
     * 
     * @return The amount of accomplished work
     */
    Duration getAccomplished();

    /**
     * Sets the accomplished work or production by the user for the progress period.
     * 
     * @param accomplished Accomplished work or production
     * @throws StorageException If the progress session is not active.
     * @throws ValidationException If the accomplished work is not valid.
     */
    void setAccomplished(Duration accomplished) throws StorageException, ValidationException;

    /**
     * Gets the real start date of the task.
     * 
     * @return The real start date of the task.
     */
    DateMidnight getStartDate();

    /**
     * Sets the real start date of the task.
     * 
     * @param startDate The new start date of the task.
     * @throws StorageException If the progress session is not active.
     * @throws ValidationException If the date is not valid.
     */
    void setStartDate(DateMidnight startDate) throws StorageException, ValidationException;

    /**
     * Gets the real end date of the task.
     * 
     * @return The real end date of the task.
     */
    DateMidnight getEndDate();

    /**
     * Sets the real end date of the task.
     * 
     * @param endDate The new end date of the task.
     * @throws StorageException If the progress session is not active.
     * @throws ValidationException If the date is not valid.
     */
    void setEndDate(DateMidnight endDate) throws StorageException, ValidationException;

    /**
     * Gets the double user value associated to the progression for progression summary report
     * 
     * @return
     */
    double getUserData();

    /**
     * Sets the user double value associated to the progression.
     * 
     * @param userData
     * @throws StorageException
     */
    void setUserData(double userData) throws StorageException;

}
