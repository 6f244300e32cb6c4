/*
 * Declares a scheduling rule over a DateMidnight date range, with a rule type, a capacity and a
 * description.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

public interface ScheduleRule {
    String getId();

    String getDescription();

    void setDescription(String description);

    DateMidnight getStartDate();

    void setStartDate(DateMidnight startDate);

    DateMidnight getEndDate();

    /**
     * Only setEndDate and setRuleType declare StorageException. The other setters declare no
     * checked exception.
     */
    void setEndDate(DateMidnight endDate) throws StorageException;

    ScheduleRuleType getRuleType();

    void setRuleType(ScheduleRuleType ruleType) throws StorageException;

    double getCapacity();

    void setCapacity(double capacity);
}
