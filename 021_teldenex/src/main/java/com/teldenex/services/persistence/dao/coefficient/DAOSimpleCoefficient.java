package com.teldenex.services.persistence.dao.coefficient;

import org.joda.time.DateMidnight;

/**
 * Coefficient defined by a period of time
 */
public interface DAOSimpleCoefficient extends DAOCoefficient
{
    /**
     * Gets the start date
     *
     * @return the start date
     */
    DateMidnight getStartDate();

    /**
     * Sets the start date
     *
     * @param date the start date
     */
    void setStartDate(DateMidnight date);

    /**
     * Gets the end date
     *
     * @return the end date
     */
    DateMidnight getEndDate();

    /**
     * Sets the end date
     *
     * @param date the end date
     */
    void setEndDate(DateMidnight date);
}
