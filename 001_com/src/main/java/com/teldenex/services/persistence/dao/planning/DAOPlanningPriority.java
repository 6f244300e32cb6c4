package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'PlanningPriority' concept
 */
public interface DAOPlanningPriority extends DAOModelObject {

    /**
     * Only the sort direction is shared here. The task or resource subtype supplies the criterion
     * it applies to.
     */
    public boolean isAscending();

    public void setAscending(boolean ascending) throws PersistenceException;

}
