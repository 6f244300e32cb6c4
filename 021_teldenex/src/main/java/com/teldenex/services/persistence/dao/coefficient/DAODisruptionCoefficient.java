package com.teldenex.services.persistence.dao.coefficient;

import org.joda.time.Duration;

/**
 * Coefficient used to split the overall duration of disruption in several tasks
 */
public interface DAODisruptionCoefficient extends DAOTaskCoefficient
{
    /**
     * Retrieves the total disruption duration
     *
     * @return the total disruption duration
     */
    Duration getTotalDuration();

    /**
     * Sets the total disruption duration
     *
     * @param duration the total disruption duration
     */
    void setDuration(Duration duration);

}
