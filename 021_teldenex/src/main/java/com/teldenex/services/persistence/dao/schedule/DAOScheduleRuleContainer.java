/*
 * Holds a set of schedule rules, with no setter for the set, and links to one
 * DAOStandardWeeklySchedule, which points back through getRuleContainer.
 */
package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Set;

public interface DAOScheduleRuleContainer extends DAOModelObject {
    public Set<DAOScheduleRule> getRules();

    public DAOStandardWeeklySchedule getSchedule();

    public void setSchedule(DAOStandardWeeklySchedule schedule);
}
