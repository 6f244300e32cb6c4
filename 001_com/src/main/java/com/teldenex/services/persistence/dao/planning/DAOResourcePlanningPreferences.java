/*
 * Resource-level planning preferences extending the task-level ones, so one object carries both
 * the task and resource priority lists, with separate flags at each level for using coefficients
 * and schedules.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

/**
 * Represents the managed object relative to the 'ResourcePlanningPreferences' concept
 */
public interface DAOResourcePlanningPreferences extends DAOTaskPlanningPreferences {

    public List<DAOPlanningResourcePriority> getResourcePriorities();

    public boolean isResourceCoefficientsUsed();

    public void setResourceCoefficientsUsed(boolean resourceCoefficientsUsed) throws PersistenceException;

    public boolean isResourceSchedulesUsed();

    public void setResourceSchedulesUsed(boolean resourceSchedulesUsed) throws PersistenceException;

}
