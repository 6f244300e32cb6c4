/*
 * Declares a task that is also a TaskFilter, adding task counts and a stored Duration whose setter
 * can throw StorageException.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.TaskFilter;

import org.joda.time.Duration;

public interface TaskGroup extends Task, TaskFilter {

    public int getTaskCount();

    public int getSingleTaskCount();

    public Duration getStoredDuration();

    public void setStoredDuration(Duration duration) throws StorageException;
}
