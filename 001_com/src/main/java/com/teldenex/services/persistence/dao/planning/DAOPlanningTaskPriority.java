/*
 * Task-side twin of DAOPlanningResourcePriority, pairing a TaskPriority with the inherited
 * ascending flag and pointing back to the DAOTaskPlanningPreferences whose getTaskPriorities list
 * holds such entries.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'PlanningTaskPriority' concept
 */
public interface DAOPlanningTaskPriority extends DAOPlanningPriority {

    public TaskPriority getTaskPriority();

    public void setTaskPriority(TaskPriority taskPriority) throws PersistenceException;

    public DAOTaskPlanningPreferences getPlanningPreferences();

    public void setPlanningPreferences(DAOTaskPlanningPreferences planningPreferences) throws PersistenceException;

}
