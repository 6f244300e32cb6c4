/*
 * Holds the settings of a scheduling run: the interval, time unit, slicer, timeline flag, minimum
 * quantity, allocation periods per time unit, coefficient application dates, and resource and task
 * options. validate returns its findings as a Validation of SchedulingConfigurationError, and
 * filterResources narrows a given resource set against this configuration.
 */
package com.teldenex.services.facade.config;

import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public interface SchedulingConfiguration {
    String getId();

    Set<String> delete() throws ServiceException;

    Interval getSchedulingInterval();

    /**
     * This setter declares both ServiceException and ValidationException. setUnit declares only
     * ServiceException, setTimeLine and setSlicer only StorageException, and setAllocationPeriods
     * and setMinQuantity none.
     */
    void setSchedulingInterval(Interval interval) throws ServiceException, ValidationException;

    Set<ResourceOption> getResourceOptions();

    Set<TaskOption> getTaskOptions();

    Validation<SchedulingConfigurationError> validate() throws ServiceException;

    TimeUnit getUnit();

    void setUnit(TimeUnit timeUnit) throws ServiceException;

    boolean isTimeLine();

    void setTimeLine(boolean timeLine) throws StorageException;

    SchedulingConfiguration createClone();

    Map<Coefficient, DateMidnight> getCoefficientsApplicationDates();

    void setCoefficientsApplicationDates(Map<Coefficient, DateMidnight> coefficients) throws ServiceException;

    boolean isContainersDurationStored();

    Slicer getSlicer();

    void setSlicer(Slicer slicer) throws StorageException;

    /**
     * Periods are keyed by TimeUnit, and each AllocationPeriod carries its own minimum quantity
     * beside the configuration-wide getMinQuantity below.
     */
    Map<TimeUnit, AllocationPeriod> getAllocationPeriods();

    void setAllocationPeriods(Map<TimeUnit, AllocationPeriod> allocationPeriods);

    long getMinQuantity();

    void setMinQuantity(long minQuantity);

    Set<ResourceSet> filterResources(Set<ResourceSet> schedulingResources);
}
