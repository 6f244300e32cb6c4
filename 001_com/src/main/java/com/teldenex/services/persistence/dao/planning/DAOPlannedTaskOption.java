/*
 * Planning options for one task, adding to the inherited selection flag and user priority a
 * minimum start and maximum end date, plus a duration goal and an end-date goal, all as Joda-Time
 * values. A DAOTaskPlanningConfig maps each DAOTask to one of these through getTaskOptions.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Represents the managed object relative to the 'PlannedTaskOption' concept
 */
public interface DAOPlannedTaskOption extends DAOPlannedOption {

    public DateTime getMinStartDate();

    public void setMinStartDate(DateTime minStartDate) throws PersistenceException;

    public DateTime getMaxEndDate();

    public void setMaxEndDate(DateTime maxEndDate) throws PersistenceException;

    public Duration getDurationGoal();

    public void setDurationGoal(Duration durationGoal) throws PersistenceException;

    public DateTime getEndDateGoal();

    public void setEndDateGoal(DateTime endDateGoal) throws PersistenceException;

    public DAOTaskPlanningConfig getPlanningConfig();

    public void getPlanningConfig(DAOTaskPlanningConfig planningConfig) throws PersistenceException;

}
