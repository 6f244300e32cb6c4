/*
 * Declares a Schedule bounded by a start and an end DateMidnight, with a double array of
 * capacities, a set of schedule rules and a visibility. The map from Joda intervals to strings for
 * unavailabilities is deprecated. Date, rule and visibility setters throw StorageException, while
 * capacities and unavailabilities throw ServiceException.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public interface StandardWeeklySchedule extends Schedule {

    public DateMidnight getStartDate();

    public void setStartDate(DateMidnight startDate) throws StorageException;

    public DateMidnight getEndDate();

    public void setEndDate(DateMidnight endDate) throws StorageException;

    public double[] getCapacities();

    public void setCapacities(double[] capacities) throws ServiceException;

    @Deprecated
    public Map<Interval, String> getUnavailabilities();

    @Deprecated
    public void setUnavailabilities(Map<Interval, String> unavailabilities) throws ServiceException;

    public Set<ScheduleRule> getScheduleRules();

    /**
     * Unlike removal, adding a rule also declares ValidationException, so an add can be refused on
     * validation grounds as well as storage.
     */
    public void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException;

    public void removeScheduleRule(ScheduleRule rule) throws StorageException;

    public ScheduleVisibility getVisibility();

    public void setVisibility(ScheduleVisibility visibility) throws StorageException;

}
