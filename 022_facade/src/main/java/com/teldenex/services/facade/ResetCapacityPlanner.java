/*
 * Declares a ResourcePlanner that adds and removes unavailability periods on single tasks, with
 * its own gantt manager.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public interface ResetCapacityPlanner extends ResourcePlanner {

    /**
     * This takes the same arguments as addUnavailability, so a period can be checked before it is
     * added.
     */
    public boolean isValidUnavailability(SingleTask task, DateMidnight startDate, DateMidnight endDate);

    public int addUnavailability(SingleTask task, DateMidnight startDate, DateMidnight endDate) throws ValidationException, ServiceException;

    /**
     * Removal takes a set of Interval values, while addition takes one start and end date.
     */
    public int removeUnavailabilities(SingleTask task, Set<Interval> unavailabilities);

    public ResetCapacityGanttManager getResetCapacityManager();
}
