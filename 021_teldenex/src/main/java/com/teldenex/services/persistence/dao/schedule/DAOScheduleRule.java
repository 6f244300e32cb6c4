/*
 * One rule inside a DAOScheduleRuleContainer: a ScheduleRuleType, a description, day-level start
 * and end dates, and a fractional capacity.
 */
package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.persistence.dao.DAOModelObject;

import org.joda.time.DateMidnight;

public interface DAOScheduleRule extends DAOModelObject {

    /**
     * The container lists its rules through getRules and each rule refers back here, so these are
     * two separate links.
     */
    public DAOScheduleRuleContainer getContainer();

    public void setContainer(DAOScheduleRuleContainer container);

    public ScheduleRuleType getRuleType();

    public void setRuleType(ScheduleRuleType ruleType);

    public String getDescription();

    public void setDescription(String description);

    public DateMidnight getStartDate();

    public void setStartDate(DateMidnight startDate);

    public DateMidnight getEndDate();

    public void setEndDate(DateMidnight endDate);

    public double getCapacity();

    public void setCapacity(double capacity);

}
