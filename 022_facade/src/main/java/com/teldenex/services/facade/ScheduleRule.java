package com.teldenex.services.facade;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * A schedule rule is attached to a ResourceSet and defines custom capacity from a start date to an end date.
 *
 */
public interface ScheduleRule {
    /**
     * @return unique identifier of the schedule rule.
     */
    String getId();

    /**
     * @return schedule rule description
     */
    String getDescription();

    /**
     * Set the schedule rule description
     * @param description
     */
    void setDescription(String description) throws StorageException;

    /**
     * @return schedule rule start date
     */
    DateMidnight getStartDate();

    /**
     * Set a schedule rule start date
     * @param startDate new start date
     */
    void setStartDate(DateMidnight startDate) throws StorageException;


    /**
     * @return schedule rule end date
     */
    DateMidnight getEndDate();

    /**
     * Set schedule rule end date
     * @param endDate
     */
    void setEndDate(DateMidnight endDate) throws StorageException;

    /**
     * @return schedule rule type
     */
    ScheduleRuleType getRuleType();

    /**
     * Set schedule rule type.
     * @param scheduleRuleType absolute or percentage.
     */
    void setRuleType(ScheduleRuleType scheduleRuleType) throws StorageException;

    /**
     * @return schedule rule capacity
     */
    double getCapacity();

    /**
     * Set schedule rule capacity. If schedule rule is "absolute" then capacity is a number, else it should be between 0 and 1.
     * @param capacity
     */
    void setCapacity(double capacity) throws StorageException;
}
