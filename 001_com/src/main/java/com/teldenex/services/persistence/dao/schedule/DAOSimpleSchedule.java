package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

/**
 * Schedule bounded by start and end dates. The DateMidnight type keeps both dates at day
 * precision.
 */
public interface DAOSimpleSchedule extends DAOSchedule {
    /**
     * @return Returns the startDate.
     */
    DateMidnight getStartDate();

    /**
     * @param startDate
     *            The startDate to set.
     */
    void setStartDate(DateMidnight startDate) throws PersistenceException;

    /**
     * @return Returns the endDate.
     */
    DateMidnight getEndDate();

    /**
     * @param endDate
     *            The endDate to set.
     */
    void setEndDate(DateMidnight endDate) throws PersistenceException;
}
