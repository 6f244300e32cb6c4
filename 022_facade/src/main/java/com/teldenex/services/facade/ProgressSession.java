package com.teldenex.services.facade;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.data.Progress;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * A progress-tracking session over a day-based period. It is both Financial and Moderated.
 */
public interface ProgressSession extends Financial, Moderated {

    String getId();

    String getName();

    /**
     * Rename the session
     * 
     * @param name
     * @throws ServiceException
     */
    void setName(String name) throws ServiceException;

    /**
     * Get the session context
     * 
     * @return
     * @see Context
     */
    Context getContext();

    /**
     * Get the session task progress
     * 
     * @return
     * @see TaskProgress
     */
    Set<TaskProgress> getTaskProgressions();

    /**
     * Start and end are DateMidnight values, so the session period has no time of day.
     */
    DateMidnight getStartDate();

    DateMidnight getEndDate();

    /**
     * Returns a set of strings for what was removed, as Resource.delete does.
     */
    Set<String> delete() throws ServiceException;

    /**
     * Get the progression of a SingleTask
     * 
     * @param task
     * @return
     * @see SingleTaskProgress
     */
    SingleTaskProgress getTaskProgress(SingleTask task);

    /**
     * Get the progression of a Milestone
     * 
     * @param task
     * @return
     * @see MilestoneProgress
     */
    MilestoneProgress getTaskProgress(Milestone task);

    /**
     * Get the progression of a Task
     * 
     * @param task
     * @return
     * @see TaskProgress
     */
    TaskProgress getTaskProgress(Task task);

    /**
     * Get the global progression of a Task
     * 
     * @param task
     * @return
     */
    Progress getGlobalTaskProgress(Task task);

    /**
     * Create a copy of this session for a planner run
     * 
     * @param startDate
     * @return
     * @throws ServiceException
     *             Throw if error occurs
     * @throws ValidationException
     *             Throw if copy is not valid against planned tasks dates
     */
    ProgressSession createCopy(DateMidnight startDate) throws ServiceException, ValidationException;

    /**
     * Get the planner created from aplied original configuration of this session
     * 
     * @return
     */
    ResourcePlanner getPlanner();

    /**
     * True if the session is planned contextually to its end date
     * 
     * @return
     */
    boolean isPlanned();

    /**
     * Progress of one occurrence of occurrenceParent, picked by index. Overloads of
     * getTaskProgress handle whole tasks instead.
     */
    SingleTaskProgress getOccurrenceProgress(RecurrentTask occurrenceParent, int index);
}
