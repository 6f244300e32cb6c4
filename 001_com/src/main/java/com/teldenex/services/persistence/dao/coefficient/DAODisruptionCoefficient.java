package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;

/**
 * This class is a disruption coefficient.
 * 
 */
public interface DAODisruptionCoefficient extends DAOTaskCoefficient {

    /**
     * Gets the total duration
     */
    Duration getTotalDuration();

    /**
     * Sets the duration
     */
    void setDuration(Duration duration) throws PersistenceException;

}
