/*
 * Declares a task with its own DateTime start and end. It also exposes counts of all tasks and of
 * single tasks, a stored Duration and one PermanentRequirement.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.TaskFilter;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface ProjectTask extends Task, TaskFilter {

    DateTime getStartDate();

    DateTime getEndDate();

    void setStartDate(DateTime date) throws ServiceException;

    void setEndDate(DateTime date) throws ServiceException;

    int getTaskCount();

    int getSingleTaskCount();

    Duration getStoredDuration();

    /**
     * Unlike the date and requirement setters, which declare ServiceException, this setter
     * declares StorageException.
     */
    void setStoredDuration(Duration duration) throws StorageException;

    PermanentRequirement getPermanentRequirement();

    void setPermanentRequirement(PermanentRequirement requirement) throws ServiceException;

}
