/*
 * Declares a progress session tied to one Context over a start and end date. It holds per-task
 * progress records and its own ResourcePlanner.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.data.Progress;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

import org.joda.time.DateMidnight;

public interface ProgressSession extends Financial {
    String getId();

    String getName();

    void setName(String name) throws ServiceException;

    Context getContext();

    Set<TaskProgress> getTaskProgressions();

    DateMidnight getStartDate();

    DateMidnight getEndDate();

    Set<String> delete() throws ServiceException;

    /**
     * These getTaskProgress overloads are chosen at compile time from the argument's static type.
     * A variable typed SingleTask gets SingleTaskProgress, and one typed Task gets the general
     * TaskProgress.
     */
    SingleTaskProgress getTaskProgress(SingleTask task);

    MilestoneProgress getTaskProgress(Milestone task);

    TaskProgress getTaskProgress(Task task);

    Progress getGlobalTaskProgress(Task task);

    ProgressSession createCopy(DateMidnight periodDate) throws ServiceException, ValidationException;

    ResourcePlanner getPlanner();

    boolean isPlanned();

    /**
     * The index selects one occurrence of the recurrent task.
     */
    SingleTaskProgress getOccurrenceProgress(RecurrentTask task, int index);
}
