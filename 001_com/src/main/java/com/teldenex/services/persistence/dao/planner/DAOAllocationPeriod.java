package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;

import org.joda.time.Period;

/**
 * Stores a unit and value that represent the minimum duration of an allocation.
 */
public interface DAOAllocationPeriod extends DAOModelObject
{
    /**
     * Retrieves the allocation period unit
     *
     * @return  The allocation period unit
     */
    TimeUnit getUnit();

    /**
     * Defines the allocation period unit
     *
     * @param unit The allocation period unit
     */
    void setUnit(TimeUnit unit);

    /**
     * Retrieves the allocation period duration
     *
     * @return  The allocation period duration
     */
    Period getPeriod();

    /**
     * Defines the allocation period duration
     *
     * @param period The allocation period duration
     */
    void setPeriod(Period period);
    /**
     * Retrieves the minimal Quantity of allocation when addressing Resource of Skill Required Profile
     *
     * @return min quantity
     */
    long getMinQuantity();

    /**
     * Sets the min quantity of allocation when updating requiredProfile or skillRequiredProfile
     *
     * @param minQuantity min quantity
     */

    void setMinQuantity(long minQuantity);
}
