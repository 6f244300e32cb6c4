package com.teldenex.services.persistence.dao.coefficient;

import org.joda.time.Duration;

/**
 * Coefficient used to split the total vacation duration in several cycles
 */
public interface DAOHolidayCoefficient extends DAOResourceCoefficient
{
    /**
     * Retrieves the total vacation duration
     *
     * @return the total vacation duration
     */
    Duration getTotalDuration();

    /**
     * Sets the total vacation duration
     *
     * @param duration the total vacation duration
     */
    void setDuration(Duration duration);
}
