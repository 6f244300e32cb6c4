package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

/**
 * Holds the set of rules for one weekly schedule. DAOStandardWeeklySchedule points back to this
 * container through getRuleContainer.
 */
public interface DAOScheduleRuleContainer extends DAOModelObject {

    /**
     * @return the rules
     */
    Set<DAOScheduleRule> getRules();

    /**
     * @return the schedule
     */
    DAOStandardWeeklySchedule getSchedule();

    /**
     * @param schedule
     *            the schedule to set
     */
    void setSchedule(DAOStandardWeeklySchedule schedule) throws PersistenceException;
}
