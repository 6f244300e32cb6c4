/*
 * Holds the scheduling state that every calendar-data subclass shares for one process task: the
 * task itself, its allocation window and assignment dates in a DateAssignment, its
 * minimum-duration data, its per-profile assignment record, its repetition data, and the placed
 * and complete flags. The abstract methods set the contract a subclass must fill for load,
 * progress, schedule building, assignment recording and date bounds. The constructor creates the
 * date and min-duration objects, while the subclass constructor must create the assignment record
 * and the repetition data. restoreValueMargin resets the window from the task's own dates and
 * discards the recorded assignments.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.date.DateAssignment;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

import java.util.LinkedList;

public abstract class AbstractCalendarData
{
    /**
     * Task whose earliest start and latest end seed the allocation window on every reset.
     */
    protected AbstractProcessTask task                  = null;
    protected boolean             placedInCalendar      = false;
    protected boolean             complete              = false;
    protected DateAssignment      dateAssignment        = null;
    protected MinDurationData     minDurationData       = null;
    /**
     * Per-profile record of assigned intervals; null until a subclass or restoreValueMargin
     * creates it, and replaced by a new instance on reset rather than cleared.
     */
    protected AssignmentDataTask  listProfileAssignment = null;
    /**
     * Checked for null before use in CalendarDataTask, which combines its completion flags with
     * its own.
     */
    protected AbstractRepetitionData repetitionData     = null;

    public abstract void terminate();

    public abstract double getTotalLoad();

    public abstract double getCurrentProgressLoad();

    public abstract void setCurrentProgressLoad(double currentProgressQuantity);

    public abstract double getDynamicProcessingTime();

    public abstract void prepareSchedule(LinkedList<IInterval> listIntervalClient);

    public abstract void setListProfileNecessary(SetProfileNecessary listProfileNecessary);

    public abstract void freeSchedule();

    public abstract void deleteAssignment();

    public abstract void deleteAssignmentSoft();

    public abstract void addAssignment(IntervalAssignment newIntervalAssignment,
            AbstractProfile profileAvailable);

    public abstract void updateCurrentProgressRate();

    public abstract void updateCurrentProgressRateIC(long assignmentDuration);

    public abstract double getCurrentProgressRate();

    public abstract double getCurrentProgressRateIC();

    public abstract void setEarliestStartDateAllocation(long date);

    public abstract void setLastestEndDateAllocation(long date);

    public abstract long getLastestStartDateAllocation();

    public abstract long getEarliestEndDateAllocation();

    public abstract boolean isUseConstraintMinQuantity();

    public abstract SetIntervalClient getListIntervalAllocationPeriod();

    public abstract AssignmentDataTask getListProfileAssignment();

    public abstract long getProcessingTime();

    public abstract void setProcessingTime(long processingTime, double surface);

    public abstract void addLoad(double load);

    public abstract SetProfileNecessary getListProfileNecessary();

    public abstract void restoreValue();

    public abstract boolean isComplete();

    public abstract void setComplete(boolean complete);

    public abstract boolean isPlacedInCalendar();

    public abstract void setPlacedInCalendar(boolean placedInCalendar);

    public abstract long getAssignmentDuration();

    public abstract SetIntervalClient getScheduleTaskASC();

    public abstract boolean isCompletedByInfiniteCapacity();

    public abstract void setCompletedByInfiniteCapacity(boolean completedByInfiniteCapacity);

    public abstract long getLowestDateAssignment();

    public abstract long getHighestDateAssignment();

    public abstract long getPerfectStartAssignment();

    public abstract long getPerfectEndAssignment();

    public abstract void lockPerfectDate();

    public abstract double getMaxIntensity();

    public abstract void updateMaxIntensity(double intensity);

    public abstract int getProfileNecessaryCount();

    public abstract long getMinDuration();

    public abstract long getEarliestStartDateAllocation();

    public abstract long getLastestEndDateAllocation();

    public abstract boolean isScheduleExist();

    /**
     * Leaves listProfileAssignment and repetitionData null, so a subclass constructor must set
     * both before they are read.
     */
    protected AbstractCalendarData(AbstractProcessTask task)
    {
        this.task = task;
        this.dateAssignment = new DateAssignment();
        this.minDurationData = new MinDurationData();
    }

    /**
     * Earliest end is set equal to earliest start and latest start equal to latest end, so a task
     * running from 100 to 500 gets earliest start 100, earliest end 100, latest end 500 and latest
     * start 500. Each copy must follow the setter it reads from. Repetition data is left as it is.
     */
    public void restoreValueMargin()
    {
        setCompletedByInfiniteCapacity(false);
        this.dateAssignment.setEarliestStartDateAllocation(
                task.getEarliestStartDate());
        this.dateAssignment.setLastestEndDateAllocation(
                task.getLatestEndDate());
        this.dateAssignment.setEarliestEndDateAllocation(
                this.dateAssignment.getEarliestStartDateAllocation());
        this.dateAssignment.setLastestStartDateAllocation(
                this.dateAssignment.getLastestEndDateAllocation());
        this.placedInCalendar = false;
        this.complete = false;
        this.dateAssignment.restoreValue();
        // The old record is terminated before it is replaced, so its lists are emptied.
        if (listProfileAssignment != null)
        {
            listProfileAssignment.terminate();
        }
        listProfileAssignment = new AssignmentDataTask();
    }

    public DateAssignment getDateAssignment()
    {
        return dateAssignment;
    }

    public AbstractRepetitionData getRepetitionData()
    {
        return repetitionData;
    }

    public void setRepetitionData(AbstractRepetitionData repetitionData)
    {
        this.repetitionData = repetitionData;
    }

    public MinDurationData getMinDurationData()
    {
        return minDurationData;
    }
}
