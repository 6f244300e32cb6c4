/*
 * Persisted settings for one scheduling run. These cover the interval to schedule, a base time
 * granularity with per-period overrides, and the resource and task option sets. They also hold
 * ordered priorities and comparison criteria, allocation periods and the DAOContext the config
 * belongs to. Collection-valued members have only getters here, while scalar, array and map
 * members have setters declared to throw PersistenceException. DAOResourceOptions and
 * DAOTaskOptions each point back to their config through getConfig.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;
import com.teldenex.commons.enums.TaskPriority;

/**
 * Represents the managed object relative to the 'SchedulingConfig' concept
 */
public interface DAOSchedulingConfig extends DAOModelObject {

    public Interval getSchedulingInterval();

    public void setSchedulingInterval(Interval schedulingInterval) throws PersistenceException;

    /**
     * No setter exists for this set, nor for getTasks, getPriorities, getAllocationPeriods or
     * getCriteria; this interface offers no way to replace these collections as a whole.
     */
    public Set<DAOResourceOptions> getResources();

    public Set<DAOTaskOptions> getTasks();

    public TimeUnit getGranularity();

    public void setGranularity(TimeUnit granularity) throws PersistenceException;

    /**
     * Returned as a List, unlike the option sets, so the sequence of DAOPriority entries is
     * carried by the collection type itself.
     */
    public List<DAOPriority> getPriorities();

    public boolean isUsingResources();

    public void setUsingResources(boolean usingResources) throws PersistenceException;

    /**
     * Map from a Period to the TimeUnit used for it; the single granularity above is a separate
     * value set through setGranularity.
     */
    public Map<Period, TimeUnit> getPeriodGranularities();

    public void setPeriodGranularities(Map<Period, TimeUnit> periodGranularities) throws PersistenceException;

    public Map<DAOCoefficient, DateMidnight> getCoefficientsApplicationDates();

    public void setCoefficientsApplicationDates(Map<DAOCoefficient, DateMidnight> coefficientsApplicationDates) throws PersistenceException;

    public boolean isTimeLine();

    public void setTimeLine(boolean timeLine) throws PersistenceException;

    public UserPriorityType getTaskUserPriorityType();

    public void setTaskUserPriorityType(UserPriorityType taskUserPriorityType) throws PersistenceException;

    public UserPriorityType getResourceUserPriorityType();

    public void setResourceUserPriorityType(UserPriorityType resourceUserPriorityType) throws PersistenceException;

    public boolean isContainersDurationStored();

    public void setContainersDurationStored(boolean containersDurationStored) throws PersistenceException;

    public String getSlicerString();

    public void setSlicerString(String slicerString) throws PersistenceException;

    public DAOContext getContext();

    public void setContext(DAOContext context) throws PersistenceException;

    public Set<DAOAllocationPeriod> getAllocationPeriods();

    /**
     * A primitive long, so it can never be null, unlike the object-valued members of this config.
     */
    public long getMinQuantity();

    public void setMinQuantity(long minQuantity) throws PersistenceException;

    /**
     * Criteria comparing the solutions of a multi-pass scheduling, in order.
     */
    public List<DAOCriterion> getCriteria();

    public TaskPriority[] getPreferredTaskPriorities();

    public void setPreferredTaskPriorities(TaskPriority[] preferredTaskPriorities) throws PersistenceException;
}
