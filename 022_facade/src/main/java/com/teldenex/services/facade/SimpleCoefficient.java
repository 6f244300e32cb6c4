package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * 
 * A coefficient can be used to weight tasks or resources but within a defined period restricted time-line.
 * 
 */
public interface SimpleCoefficient extends Coefficient {

    /**
     * Clone the current coefficient with all contained tasks or resources
     * 
     * @return
     */
    SimpleCoefficient clone();

    /**
     * Get the start date of the Coefficient
     * 
     * @return
     */
    DateMidnight getStartDate();

    /**
     * Change the start date of the coefficient
     * 
     * @param date
     * @throws StorageException
     */
    void setStartDate(DateMidnight date) throws StorageException;

    /**
     * Get the end date of the Coefficient
     * 
     * @return
     */
    DateMidnight getEndDate();

    /**
     * Change the end date of the coefficient
     * 
     * @param date
     * @throws StorageException
     */
    void setEndDate(DateMidnight date) throws StorageException;
}
