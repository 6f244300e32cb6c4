/*
 * Persisted planning run bounded by a start and an end DateTime, tied to a DAOContext and to a
 * DAOPlanningPreferences object that points back through its own getConfig. DAOTaskPlanningConfig
 * and DAOResourcePlanningConfig extend it with per-task and per-resource option maps.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

/**
 * Represents the managed object relative to the 'PlanningConfig' concept
 */
public interface DAOPlanningConfig extends DAOModelObject {

    public DAOContext getContext();

    public void setContext(DAOContext context) throws PersistenceException;

    public DateTime getStartDate();

    public void setStartDate(DateTime startDate) throws PersistenceException;

    public DateTime getEndDate();

    public void setEndDate(DateTime endDate) throws PersistenceException;

    public DAOPlanningPreferences getPreferences();

    public void setPreferences(DAOPlanningPreferences preferences) throws PersistenceException;

}
