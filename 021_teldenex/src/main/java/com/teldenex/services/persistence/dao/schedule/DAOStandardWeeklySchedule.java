/*
 * A dated schedule that adds an array of weekly capacity values, a ScheduleVisibility, and a link
 * to the DAOScheduleRuleContainer that points back through getSchedule.
 */
package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.commons.enums.ScheduleVisibility;

public interface DAOStandardWeeklySchedule extends DAOSimpleSchedule {

    public double[] getWeeklyCapacities();
    public void setWeeklyCapacities(double[] weeklyCapacities);

    public DAOScheduleRuleContainer getRuleContainer();
    public void setRuleContainer(DAOScheduleRuleContainer ruleContainer);

    public ScheduleVisibility getVisibility();

    public void setVisibility(ScheduleVisibility visibility);
}
