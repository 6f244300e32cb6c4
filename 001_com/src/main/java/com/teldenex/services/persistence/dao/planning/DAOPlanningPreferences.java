/*
 * Preferences attached to a DAOPlanningConfig: a default TimeUnit granularity, a Period for each
 * TimeUnit, and the owning config. Subtypes add ordered priority lists and flags.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Map;

import org.joda.time.Period;

/**
 * Represents the managed object relative to the 'PlanningPreferences' concept
 */
public interface DAOPlanningPreferences extends DAOModelObject {

    public TimeUnit getGranularity();

    public void setGranularity(TimeUnit granularity) throws PersistenceException;

    /**
     * Keyed by TimeUnit with a Period as value, the reverse direction of the Period-to-TimeUnit
     * map in DAOSchedulingConfig.
     */
    public Map<TimeUnit, Period> getGranularityPeriods();

    public void setGranularityPeriods(Map<TimeUnit, Period> granularityPeriods) throws PersistenceException;

    public DAOPlanningConfig getConfig();

    public void setConfig(DAOPlanningConfig config) throws PersistenceException;

}
