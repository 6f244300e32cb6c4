package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * Groups a priority type with its ordering.
 *
 */
public interface DAOPriority extends DAOModelObject
{
    /**
     * Retrieves the priority type
     *
     * @return  The priority type
     */
    PriorityType getPriorityType();

    /**
     * Defines the priority type
     *
     * @param type  The priority type
     */
    void setPriorityType(PriorityType type);

    /**
     * Indicates if the priority should be taken in ascending order.
     *
     * @return  true if the priority is ascending, false otherwise
     */
    boolean isAscending();

    /**
     * Defines if the priority should be taken in ascending order.
     *
     * @param ascending true if the priority should be ascending, false otherwise
     */
    void setAscending(boolean ascending);
}
