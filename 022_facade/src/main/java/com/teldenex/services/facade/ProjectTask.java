/*
 * A project-level task that is also a task filter and moderated. It holds start and end
 * date-times, task counts, a stored duration and a permanent requirement, and its setters can fail
 * with a ServiceException or StorageException.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.TaskFilter;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface ProjectTask extends Task, TaskFilter, Moderated {
	public abstract DateTime getStartDate();

	public abstract DateTime getEndDate();

	public abstract void setStartDate(DateTime s) throws ServiceException;

	public abstract void setEndDate(DateTime e) throws ServiceException;

	public abstract int getTaskCount();

	/**
	 * These lack the public modifier but interface members are implicitly public, so implementers
	 * must still declare them public.
	 */
	abstract int getSingleTaskCount();

	abstract Duration getStoredDuration();

	abstract void setStoredDuration(Duration storedDuration) throws StorageException;

	public abstract PermanentRequirement getPermanentRequirement();

	public abstract void setPermanentRequirement(PermanentRequirement permanentRequirement) throws ServiceException;
}
