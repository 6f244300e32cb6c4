/*
 * One entry in the ordered resource priority list of DAOResourcePlanningPreferences, pairing a
 * ResourcePriority with the ascending flag inherited from DAOPlanningPriority and linking back to
 * the preferences that hold it.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.commons.enums.ResourcePriority;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'PlanningResourcePriority' concept
 */
public interface DAOPlanningResourcePriority extends DAOPlanningPriority {

    public ResourcePriority getResourcePriority();

    public void setResourcePriority(ResourcePriority resourcePriority) throws PersistenceException;

    public DAOResourcePlanningPreferences getPlanningPreferences();

    public void setPlanningPreferences(DAOResourcePlanningPreferences planningPreferences) throws PersistenceException;

}
