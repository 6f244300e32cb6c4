/*
 * Task that groups other tasks and stores two Durations, a current stored duration and an initial
 * stored duration, each with its own setter that may throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;

public interface DAOTaskContainer extends DAOTask {

    Duration getStoredDuration();

    void setStoredDuration(final Duration storedDuration) throws PersistenceException;

    Duration getInitialStoredDuration();

    void setInitialStoredDuration(final Duration storedDuration) throws PersistenceException;

}
