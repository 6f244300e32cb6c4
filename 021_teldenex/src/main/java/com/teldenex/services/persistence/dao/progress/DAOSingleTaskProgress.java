/*
 * Extends task progress for a single task with Duration values for work accomplished and for a
 * delta, day-level start and end dates, and a numeric user value.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.task.DAOSingleTask;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public interface DAOSingleTaskProgress extends DAOTaskProgress {

    /**
     * Overloads the inherited setTask(DAOTask) with a DAOSingleTask parameter; getTask is not
     * narrowed and still returns DAOTask.
     */
    public void setTask(DAOSingleTask task);

    public Duration getDelta();

    public void setDelta(Duration accomplished);

    public Duration getAccomplished();

    public void setAccomplished(Duration accomplished);

    public DateMidnight getStartDate();

    public void setStartDate(DateMidnight startDate);

    public DateMidnight getEndDate();

    public void setEndDate(DateMidnight endDate);

    public double getUserData();
    public void setUserData(double userData);
}
