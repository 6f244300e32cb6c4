/*
 * Abstract task variant adding a stored duration and an initial stored duration, both mapped with
 * no initializer, so each stays null until its setter runs, and the setters keep each value
 * without comparing the two.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.task.DAOTaskContainer;

import org.joda.time.Duration;

public abstract class TaskContainer extends Task implements DAOTaskContainer
{

    @MDField
    private Duration storedDuration;

    @MDField
    private Duration initialStoredDuration;

    @Override
    public Duration getStoredDuration()
    {
        return storedDuration;
    }

    @Override
    public void setStoredDuration(Duration value)
    {
        this.storedDuration = value;
    }

    @Override
    public Duration getInitialStoredDuration()
    {
        return initialStoredDuration;
    }

    @Override
    public void setInitialStoredDuration(Duration value)
    {
        this.initialStoredDuration = value;
    }

}
