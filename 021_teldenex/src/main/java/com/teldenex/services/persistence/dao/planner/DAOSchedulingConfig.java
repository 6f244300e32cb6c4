package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Information of scheduling parameters
 */
public interface DAOSchedulingConfig extends DAOModelObject
{
    /**
     * A Joda Interval, so the start is inclusive and the end is exclusive.
     */
    Interval getSchedulingInterval();

    void setSchedulingInterval(Interval interval);

    Set<DAOResourceOptions> getResources();

    Set<DAOTaskOptions> getTasks();

    TimeUnit getGranularity();

    void setGranularity(TimeUnit granularity);

    /**
     * Priorities are an ordered List, unlike the Sets of resource and task options, so the order
     * of entries is kept and matters.
     */
    List<DAOPriority> getPriorities();

    boolean isUsingResources();

    void setUsingResources(boolean usingResources);

    /**
     * Retrieves the dates on which coefficients should be applied
     *
     * @return the dates on which coefficients should be applied
     */
    Map<DAOCoefficient, DateMidnight> getCoefficientsApplicationDates();


    /**
     * Defines the dates on which coefficients should be applied
     *
     * @param coefficientsApplicationDates  The dates on which coefficients should be applied
     */
    void setCoefficientsApplicationDates(Map<DAOCoefficient, DateMidnight> coefficientsApplicationDates);

    /**
     * The user priority types for tasks and resources are set separately, so each side can be
     * ordered by a different rule.
     */
    boolean isTimeLine();

    void setTimeLine(boolean timeLine);

    UserPriorityType getTaskUserPriorityType();

    void setTaskUserPriorityType(UserPriorityType taskUserPriorityType);

    UserPriorityType getResourceUserPriorityType();

    void setResourceUserPriorityType(UserPriorityType resourceUserPriorityType);
    
    boolean isContainersDurationStored();
    
    void setContainersDurationStored(boolean containersDurationStored);

    String getSlicerString();

    void setSlicerString(String slicerString);

    /**
     * The context whose scheduling this config describes; DAOContext holds the matching reference
     * through getSchedulingConfig.
     */
    DAOContext getContext();
    void setContext(DAOContext context);

    /**
     * Each allocation period carries its own minimum quantity, next to the config-wide value
     * below.
     */
    Set<DAOAllocationPeriod> getAllocationPeriods();

    /**
     * Config-wide minimum quantity, a long like DAOAllocationPeriod.getMinQuantity.
     */
    long getMinQuantity();

    void setMinQuantity(long minQuantity);
}
