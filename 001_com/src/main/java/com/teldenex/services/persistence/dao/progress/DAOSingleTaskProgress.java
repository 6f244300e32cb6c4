/*
 * Progress for a single task over a start and end day, recording delta and accomplished durations
 * plus a double of user data.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public interface DAOSingleTaskProgress extends DAOTaskProgress {

	/**
	 * Overloads the inherited setTask(DAOTask); getTask is not narrowed here, so it still returns
	 * DAOTask.
	 */
	public void setTask(DAOSingleTask aTask) throws PersistenceException;
	
	/**
	 * Both durations use Joda Duration, an exact length in milliseconds.
	 */
	public Duration getDelta();
	
	public void setDelta(Duration aDelta) throws PersistenceException;
	
	public Duration getAccomplished();
	
	public void setAccomplished(Duration aAccomplished) throws PersistenceException;
	
	public DateMidnight getStartDate();
	
	public void setStartDate(DateMidnight aStartDate) throws PersistenceException;
	
	public DateMidnight getEndDate();
	
	public void setEndDate(DateMidnight aEndDate) throws PersistenceException;
	
	public double getUserData();
	
	public void setUserData(double aUserData) throws PersistenceException;
}
