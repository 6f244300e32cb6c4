package com.teldenex.services.facade.config;

import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.ResourceSet;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;

/* ---------------------------------------------------------------------------
 *
 * Interface SchedulingConfiguration
 *
 * Object containing configuration parameters for the scheduler.
 *
 * --------------------------------------------------------------------------- */

public interface SchedulingConfiguration {

    /* ------------- General methods ------------------------------------- */

    /**
     * Returns the identifier of this configuration.
     *
     * @return the identifier of the object
     *
     */

    public String getId();

    /**
     * Deletes this object from the database. The returned set contains
     * the identifiers of dependent objects that are now orphans. Users
     * can choose to delete them if it makes sense to do so.
     *
     * @throws ServiceException if the database operation fails
     *
     */

    public Set<String> delete() throws ServiceException;

    /* ------------- Specific methods ------------------------------------ */

    /**
     * Returns the scheduling period, also referred as <tt>horizon</tt>.
     * The scheduling period corresponds to the duration during which the
     * scheduling is to be considered. This period must begin with a day.
     * and should not be too large (i.e. the interval end point day isn't
     * included).
     *
     */

    public Interval getSchedulingInterval();

    /**
     * Sets the scheduling period as specified by the given value. The
     * given interval must begin with a day.
     *
     * @param schedulingInterval the given scheduling period
     *
     * @throws ServiceException   if the service fails
     * @throws ValidationException if the given value is invalid
     *
     */

    public void setSchedulingInterval(Interval schedulingInterval) throws ServiceException, ValidationException;

    /**
     * Returns the set of resources options.
     *
     */

    public Set<ResourceOption> getResourceOptions();

    /**
     * Returns the set of tasks options.
     *
     */

    public Set<TaskOption> getTaskOptions();

    /**
     * Returns <tt>true</tt> if the scheduling has or has to take resources
     * into consideration.
     *
     */

    public boolean isResources();

    /**
     * Sets the resources consideration as specified by the given value.
     *
     * @param resources <tt>true</tt> if the given value to be set
     *
     * @throws ServiceException   if the database operation fails
     *
     */

    public void setResources(boolean resources) throws ServiceException;

    /**
     * Calculates the validation results of this configuration object.
     *
     * @return the validation result of this object
     *
     */

    public Validation<SchedulingConfigurationError> validate() throws ServiceException;

    /**
     * Returns the unit of this configuration.
     *
     */

    public TimeUnit getUnit();

    /**
     * Sets the unit of this configuration.
     *
     * @param unit the given value to be set
     *
     */

    public void setUnit(TimeUnit unit) throws ServiceException;

    /**
     * Sets the period granularities of this configuration.
     *
     * @param periodGranularities the given value to be set
     *
     */

    public void setPeriodGranularities(Map<Period, TimeUnit> periodGranularities) throws ServiceException;
    /**
     * Returns <tt>true</tt> if the context of this configuration contains
     * all informations regarding its progression.
     *
     */

    public boolean isTimeLine();

    /**
     * Sets the flag of time line of this configuration.
     *
     * @param timeLine <tt>true</tt> if this configuration does contain
     *                  informations regarding progression.
     *
     * @throws StorageException if the storage operation fails
     *
     */

    public void setTimeLine(boolean timeLine) throws StorageException;

    /**
     * Returns the period granularities as a map of contiguous intervals
     * each associated to a granularity unit. The first period starts at
     * the beginning (the beginning is included) of the scheduling period.
     * Note that the granularity can always be scaled if necessary.
     *
     */

    public Map<Period, TimeUnit> getPeriodGranularities();

    /**
     * Creates and returns a clone of this configuration.
     *
     */

    public SchedulingConfiguration createClone();

    /**
     * Returns the list of coefficients dates application for this
     * configuration which referenced by one of the {@link Coefficient}
     * <tt>execution</tt> from the parent context.
     *
     */

    public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates();

    /**
     * Sets the coefficients as specified by the given value. More precisely,
     * each database object must be added to the map and the validation of
     * the configuration must be performed.
     *
     * @param coefficients the given value to be set
     *
     * @throws ServiceException if the service fails
     *
     */

    public void setCoefficientsApplicationDates(Map<Coefficient, DateMidnight>coefficients) throws ServiceException;

    /**
     * Returns <tt>true</tt> if the scheduling shall record the duration of
     * each task contained in each container task. Otherwise <tt>false</tt>
     * must be returned meaning that the scheduling stops as soon as the
     * total duration of container tasks is deduced from scheduling results.
     *
     */

    public boolean isContainersDurationStored();

	/**
	 * Returns the slicer of this configuration.
	 * 
	 */

	public Slicer getSlicer();

	/**
	 * Sets the slicer as specified by the given value.
	 * 
	 * @param slicer
	 *            the given value to be set
	 * 
	 * @throws StorageException
	 *             if the storage operation fails
	 * 
	 */

	public void setSlicer(Slicer slicer) throws StorageException;

	public Map<TimeUnit, AllocationPeriod> getAllocationPeriods();

	public void setAllocationPeriods(Map<TimeUnit, AllocationPeriod> allocationPeriods);

	public long getMinQuantity();

	public void setMinQuantity(long minQuantity);

	public Set<ResourceSet> filterResources(Set<ResourceSet> schedulingResources);
}
