/*
 * Task-level planning preferences extending DAOPlanningPreferences with an ordered list of
 * DAOPlanningTaskPriority entries and flags for whether task coefficients and task schedules are
 * used; DAOResourcePlanningPreferences builds on it.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

/**
 * Represents the managed object relative to the 'TaskPlanningPreferences' concept
 */
public interface DAOTaskPlanningPreferences extends DAOPlanningPreferences {

    public List<DAOPlanningTaskPriority> getTaskPriorities();

    public boolean isTaskCoefficientsUsed();

    public void setTaskCoefficientsUsed(boolean taskCoefficientsUsed) throws PersistenceException;

    public boolean isTaskSchedulesUsed();

    public void setTaskSchedulesUsed(boolean taskSchedulesUsed) throws PersistenceException;

}
