package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

/**
 * The individual calendar rule for the schedule.
 */
public interface DAOScheduleRule extends DAOModelObject {
    /**
     * @return the container
     */
    DAOScheduleRuleContainer getContainer();

    /**
     * @param container
     *            the container to set
     */
    void setContainer(DAOScheduleRuleContainer container) throws PersistenceException;

    /**
     * @return the rule type
     */
    ScheduleRuleType getRuleType();

    /**
     * @param ruleType
     *            the ruleType to set
     */
    void setRuleType(ScheduleRuleType ruleType) throws PersistenceException;

    /**
     * @return the description
     */
    String getDescription();

    /**
     * @param description
     *            the description to set
     */
    void setDescription(String description) throws PersistenceException;

    /**
     * Retrieves the start date of the rule.
     * 
     * @return the start DateMidnight
     */
    DateMidnight getStartDate();

    /**
     * Sets the start date of the rule.
     * 
     * @param start
     *            DateMidnight
     */
    void setStartDate(DateMidnight start) throws PersistenceException;

    /**
     * Retrieves the last date of the rule.
     * 
     * @return the end DateMidnight
     */
    DateMidnight getEndDate();

    /**
     * Sets the last date of the rule
     * 
     * @param end
     *            DateMidnight
     */
    void setEndDate(DateMidnight end) throws PersistenceException;

    /**
     * Find the capacity for this rule.
     * 
     * @return Capacity
     */
    double getCapacity();

    /**
     * @param capacity
     *            the capacity to set
     */
    void setCapacity(double capacity) throws PersistenceException;

}
