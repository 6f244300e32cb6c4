package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * A calendar schedule that has a capacity for each day in the week and a
 * container of rules.
 */
public interface DAOStandardWeeklySchedule extends DAOSimpleSchedule {
    /**
     * The type comment gives one capacity per day of the week. This signature does not fix the
     * array length.
     */
    double[] getWeeklyCapacities();

    void setWeeklyCapacities(double[] weeklyCapacities) throws PersistenceException;

    /**
     * The container refers back to this schedule through getSchedule.
     */
    DAOScheduleRuleContainer getRuleContainer();

    void setRuleContainer(DAOScheduleRuleContainer ruleContainer) throws PersistenceException;

    ScheduleVisibility getVisibility();

    void setVisibility(ScheduleVisibility visibility) throws PersistenceException;
}
