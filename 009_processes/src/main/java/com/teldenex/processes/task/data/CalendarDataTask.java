/*
 * Implements the calendar data for one task with a ScheduleTask, a set of necessary profiles and
 * load-based progress. addLoad builds totalLoad and pushes it into the processing time as its
 * surface. For each placed interval, addAssignment reduces that surface by the interval's
 * quantity, widens the lowest and highest assigned dates, moves the allocation window past the
 * interval and files the interval in the assignment record. Progress is kept in
 * currentProgressLoad, filled either from the profiles' used quantities or by adding assignment
 * durations, and read as a rate against totalLoad or against the adjusted minimum duration.
 * deleteAssignmentSoft, deleteAssignment, restoreValueMargin and restoreValue each reset a
 * different part of this state.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.schedule.ScheduleTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.NoRepetition;

import java.util.LinkedList;

public class CalendarDataTask extends AbstractCalendarData
{
    /**
     * Progress so far: in load units when set from the profiles' used quantities, and in duration
     * units when built by updateCurrentProgressRateIC.
     */
    protected double               currentProgressLoad           = 0d;
    /**
     * Only ever increased, by addLoad; none of the reset methods here clears it.
     */
    private double                 totalLoad                     = 0d;
    /**
     * Largest intensity passed to updateMaxIntensity; it only grows and is not reset here.
     */
    private double maxIntensity = 0.0;
    //Use task scheduler / assignments
    protected ScheduleTask         schedule                      = null;
    protected SetProfileNecessary  listProfileNecessary           = null;
    private boolean                completedByInfiniteCapacity   = false;

    /**
     * The schedule starts over no client intervals until prepareSchedule replaces it. Repetition
     * starts as NoRepetition, so its flags take part in isComplete and
     * isCompletedByInfiniteCapacity.
     */
    public CalendarDataTask(AbstractProcessTask task)
    {
        super(task);
        schedule = new ScheduleTask(null);
        listProfileAssignment = new AssignmentDataTask();
        repetitionData = new NoRepetition();
    }

    /**
     * Afterwards the schedule accessors return null or false, except
     * getListIntervalAllocationPeriod, which needs a schedule.
     */
    public void releaseMemory()
    {
        if (schedule != null)
        {
            schedule.terminate();
        }
        schedule = null;
        if (listProfileNecessary != null)
        {
            listProfileNecessary.terminate();
        }
        listProfileNecessary = null;
    }

    /**
     * Called by setComplete(true); null entries in the set are skipped.
     */
    public void deleteLinkWithAvailableProfile()
    {
        if (listProfileNecessary != null)
        {
            for (ProfileNecessaryTask elem : listProfileNecessary)
            {
                if (elem != null)
                {
                    elem.deleteLinkWithAvailableProfile();
                }
            }
        }
    }

    /**
     * Ends the object's use: the schedule data and the assignment record are both released and set
     * to null.
     */
    @Override
    public void terminate()
    {
        releaseMemory();
        if (listProfileAssignment != null)
        {
            listProfileAssignment.terminate();
        }
        listProfileAssignment = null;
    }

    @Override
    public SetIntervalClient getScheduleTaskASC()
    {
        if (schedule != null)
        {
            return schedule.getScheduleASC();
        }
        return null;
    }

    @Override
    public SetProfileNecessary getListProfileNecessary()
    {
        return listProfileNecessary;
    }

    @Override
    public int getProfileNecessaryCount()
    {
        int result = 0;
        if (listProfileNecessary != null)
        {
            result = listProfileNecessary.size();
        }
        return result;
    }

    /**
     * Stores the given set as is, replacing any earlier one.
     */
    @Override
    public void setListProfileNecessary(SetProfileNecessary setProfileNecessary)
    {
            this.listProfileNecessary = setProfileNecessary;
    }

    /**
     * After initializeLimitAllocation, lowest starts at Long.MAX_VALUE and highest at
     * Long.MIN_VALUE, so the first interval sets both: [100, 160] gives 100 and 160, and a later
     * [50, 80] moves only lowest, to 50.
     */
    private void updateLimitAllocation(IntervalAssignment interval)
    {
        dateAssignment.setLowestDateAssignment(Math.min(
                dateAssignment.getLowestDateAssignment(), interval.getBegin()));
        dateAssignment.setHighestDateAssignment(Math.max(
                dateAssignment.getHighestDateAssignment(), interval.getEnd()));
        dateAssignment.updateAssignmentDuration();
    }

    /**
     * Pushes the window past the interval: earliest start becomes its end and latest end becomes
     * its begin, and each opposite bound is offset by the processing time. With interval [100,
     * 160] and processing time 40 this gives earliest start 160, earliest end 200, latest end 100
     * and latest start 60.
     */
    private void updateLastAssignment(IntervalAssignment interval)
    {
        dateAssignment.setEarliestStartDateAllocation(interval.getEnd());
        dateAssignment.setEarliestEndDateAllocation(
                dateAssignment.getEarliestStartDateAllocation()
                        + dateAssignment.getProcessingTime().getValue());
        dateAssignment.setLastestEndDateAllocation(interval.getBegin());
        dateAssignment.setLastestStartDateAllocation(
                dateAssignment.getLastestEndDateAllocation()
                        - dateAssignment.getProcessingTime().getValue());
    }

    private void initializeLimitAllocation()
    {
        dateAssignment.setLowestDateAssignment(Long.MAX_VALUE);
        dateAssignment.setHighestDateAssignment(Long.MIN_VALUE);
        dateAssignment.setAssignmentDuration(0L);
    }

    @Override
    public AssignmentDataTask getListProfileAssignment()
    {
        return listProfileAssignment;
    }

    @Override
    public SetIntervalClient getListIntervalAllocationPeriod()
    {
        return schedule.getListIntervalAllocationPeriod();
    }

    /**
     * The surface is reduced before the window is moved, so updateLastAssignment reads the
     * processing time after that reduction. The interval is filed under profileAvailable, or in
     * the simple list when that profile is null; nothing is filed once the record is null.
     */
    @Override
    public void addAssignment(IntervalAssignment interval,
            AbstractProfile profileAvailable)
    {
        dateAssignment.getProcessingTime()
                .decreaseSurface(interval.getQuantity());
        updateLimitAllocation(interval);
        updateLastAssignment(interval);
        if (listProfileAssignment != null)
        {
            listProfileAssignment.addInterval(profileAvailable, interval);
        }
    }

    /**
     * Clears the recorded intervals, resets the assigned-date bounds to their sentinels, sets
     * progress to 0 and reinitializes the processing time, while totalLoad and the allocation
     * window stay. The bounds are reset only while a record exists.
     */
    @Override
    public void deleteAssignment()
    {
        if (listProfileAssignment != null)
        {
            initializeLimitAllocation();
            if (listProfileAssignment != null)
            {
                listProfileAssignment.clear();
            }
        }
        initializeProgressRate();
        dateAssignment.getProcessingTime().initialization();
    }

    /**
     * Empties the interval record only; the bounds, progress, processing time and the record's
     * running totals are kept.
     */
    @Override
    public void deleteAssignmentSoft()
    {
        if (listProfileAssignment != null)
        {
            if (listProfileAssignment != null)
            {
                listProfileAssignment.clear();
            }
        }
    }

    private void initializeProgressRate()
    {
        currentProgressLoad = 0d;
    }

    @Override
    public double getTotalLoad()
    {
        return totalLoad;
    }

    /**
     * The surface is set to the running total, not to the increment: addLoad(10) then addLoad(5)
     * gives totalLoad 15 and surface 15.
     */
    @Override
    public void addLoad(double load)
    {
        totalLoad += load;
        if(dateAssignment.getProcessingTime() != null)
        {
            dateAssignment.getProcessingTime().setSurface(totalLoad);
        }
    }

    public void updateMaxIntensity(double intensity)
    {
    	maxIntensity = Math.max(maxIntensity,intensity);
    }
    /**
     * When the task is complete, progress jumps to totalLoad, giving a rate of 1 whenever
     * totalLoad is positive. Otherwise it becomes the sum of quantity used over the non-null
     * necessary profiles; with no profile set, it keeps its previous value.
     */
    @Override
    public void updateCurrentProgressRate()
    {
        double total = 0d;
        if (isComplete())
        {
            currentProgressLoad = totalLoad;
        }
        else
        {
            if (listProfileNecessary != null)
            {
                for (ProfileNecessaryTask profile : listProfileNecessary)
                {
                    if (profile != null)
                    {
                        total += profile.getQuantityUsed();
                    }
                }
                currentProgressLoad = total;
            }
        }
    }

    /**
     * Adds a duration into the same field that updateCurrentProgressRate overwrites with
     * quantities; getCurrentProgressRateIC reads it against the adjusted minimum duration. A
     * complete task gets totalLoad instead.
     */
    @Override
    public void updateCurrentProgressRateIC(long durationAssignment)
    {
        if (isComplete())
        {
        	currentProgressLoad = totalLoad;
        }
        else
        {
        	currentProgressLoad += durationAssignment;
        }
    }

    /**
     * Progress 50 over totalLoad 200 gives 0.25; a totalLoad of 0 or less gives 0.0 instead of
     * dividing.
     */
    @Override
    public double getCurrentProgressRate()
    {
        if (totalLoad > 0.0)
        {
            return currentProgressLoad / totalLoad;
        }
        else
        {
            return 0.0;
        }
    }

    /**
     * Progress 30 over an adjusted minimum duration of 120 gives 0.25; a minimum of 0 or less
     * gives 0.0.
     */
    @Override
    public double getCurrentProgressRateIC()
    {
        if (minDurationData.getAdjustedMinDurationNoSchedule() > 0)
        {
            return currentProgressLoad
                    / minDurationData.getAdjustedMinDurationNoSchedule();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public long getEarliestStartDateAllocation()
    {
        return dateAssignment.getEarliestStartDateAllocation();
    }

    @Override
    public long getLastestEndDateAllocation()
    {
        return dateAssignment.getLastestEndDateAllocation();
    }

    @Override
    public void setEarliestStartDateAllocation(long beginLastAssignment)
    {
        dateAssignment.setEarliestStartDateAllocation(beginLastAssignment);
    }

    @Override
    public void setLastestEndDateAllocation(long endLastAssignment)
    {
        dateAssignment.setLastestEndDateAllocation(endLastAssignment);
    }

    /**
     * Same value as getProcessingTime, but as a double, and 0 when there is no processing-time
     * object.
     */
    @Override
    public double getDynamicProcessingTime()
    {
        double result = 0d;
        if (dateAssignment.getProcessingTime() != null)
        {
            result = dateAssignment.getProcessingTime().getValue();
        }
        return result;
    }

    @Override
    public long getProcessingTime()
    {
        return dateAssignment.getProcessingTime().getValue();
    }

    @Override
    public void setProcessingTime(long pt, double s)
    {
        dateAssignment.getProcessingTime().setValue(pt, s);
    }

    @Override
    public long getEarliestEndDateAllocation()
    {
        return dateAssignment.getEarliestEndDateAllocation();
    }

    @Override
    public long getLastestStartDateAllocation()
    {
        return dateAssignment.getLastestStartDateAllocation();
    }

    @Override
    public long getMinDuration()
    {
        return minDurationData.getAdjustedMinDurationNoSchedule();
    }

    /**
     * True only when this flag and the repetition data's flag are both set; restoreValue and
     * restoreValueMargin clear this one.
     */
    @Override
    public boolean isCompletedByInfiniteCapacity()
    {
        if (repetitionData != null)
        {
            return completedByInfiniteCapacity
                    && repetitionData.isCompletedByInfiniteCapacity();
        }
        else
        {
            return completedByInfiniteCapacity;
        }
    }

    @Override
    public void setCompletedByInfiniteCapacity(
            boolean completedByInfiniteCapacity)
    {
        this.completedByInfiniteCapacity = completedByInfiniteCapacity;
    }

    @Override
    public boolean isScheduleExist()
    {
        boolean result = false;
        if (schedule != null)
        {
            result = schedule.isScheduleExist();
        }
        return result;
    }

    /**
     * Full reset: beyond what restoreValueMargin does, it also reinitializes the processing time
     * and restores the repetition data. totalLoad and maxIntensity are kept.
     */
    @Override
    public void restoreValue()
    {
        this.completedByInfiniteCapacity = false;
        dateAssignment.getProcessingTime().initialization();
        dateAssignment.setEarliestStartDateAllocation(
                task.getEarliestStartDate());
        dateAssignment.setLastestEndDateAllocation(task.getLatestEndDate());
        dateAssignment.setEarliestEndDateAllocation(
                dateAssignment.getEarliestStartDateAllocation());
        dateAssignment.setLastestStartDateAllocation(
                dateAssignment.getLastestEndDateAllocation());
        this.currentProgressLoad = 0d;
        this.placedInCalendar = false;
        this.complete = false;
        this.dateAssignment.restoreValue();
        if (listProfileAssignment != null)
        {
            listProfileAssignment.terminate();
        }
        listProfileAssignment = new AssignmentDataTask();
        if(repetitionData != null)
        {
            repetitionData.restoreValue();
        }
    }

    /**
     * Builds a new schedule over the client intervals, whereas freeSchedule resets the existing
     * one in place.
     */
    @Override
    public void prepareSchedule(LinkedList<IInterval> listIntervalClient)
    {
        this.schedule = new ScheduleTask(listIntervalClient);
    }

    @Override
    public void freeSchedule()
    {
        if (this.schedule != null)
        {
            this.schedule.restoreValue();
        }
    }

    /**
     * A task counts as complete only when its own flag and its repetition data agree; with the
     * NoRepetition set by the constructor, that object's isCompleted decides the second half.
     */
    @Override
    public boolean isComplete()
    {
        if (repetitionData != null)
        {
            return complete && repetitionData.isCompleted();
        }
        else
        {
            return complete;
        }
    }

    /**
     * Marking the task complete also marks it placed and cuts its necessary profiles' links to
     * available profiles; setting false leaves placedInCalendar unchanged.
     */
    @Override
    public void setComplete(boolean complete)
    {
        this.complete = complete;
        if (complete)
        {
            this.placedInCalendar = true;
            this.deleteLinkWithAvailableProfile();
        }
    }

    @Override
    public long getHighestDateAssignment()
    {
        return dateAssignment.getHighestDateAssignment();
    }

    @Override
    public long getPerfectEndAssignment()
    {
        return dateAssignment.getPerfectEndAssignment();
    }

    @Override
    public long getPerfectStartAssignment()
    {
        return dateAssignment.getPerfectStartAssignment();
    }

    @Override
    public void lockPerfectDate()
    {
        dateAssignment.lockPerfectDate();
    }

    @Override
    public long getLowestDateAssignment()
    {
        return dateAssignment.getLowestDateAssignment();
    }

    public void setLowestDateAssignment(long lowestDateAssignment)
    {
        dateAssignment.setLowestDateAssignment(lowestDateAssignment);
    }

    public boolean isPlacedInCalendar()
    {
        return placedInCalendar;
    }

    public void setPlacedInCalendar(boolean placedInCalendar)
    {
        this.placedInCalendar = placedInCalendar;
    }

    public long getAssignmentDuration()
    {
        return dateAssignment.getAssignmentDuration();
    }

    public AbstractProcessTask getTask()
    {
        return task;
    }

    public void setAssignmentDuration(long assignmentDuration)
    {
        dateAssignment.setAssignmentDuration(assignmentDuration);
    }

    @Override
    public double getCurrentProgressLoad()
    {
        return this.currentProgressLoad;
    }

    /**
     * Adds the progress reset that the base method cannot do, since currentProgressLoad is
     * declared here.
     */
    @Override
    public void restoreValueMargin()
    {
        super.restoreValueMargin();
        this.currentProgressLoad = 0d;
    }

    @Override
    public void setCurrentProgressLoad(double currentProgressQuantity)
    {
        this.currentProgressLoad = currentProgressQuantity;
    }

    /**
     * Without a necessary-profile set, the constraint is reported as unused.
     */
    @Override
    public boolean isUseConstraintMinQuantity()
    {
        if (listProfileNecessary != null)
        {
            return listProfileNecessary.isUseConstraintMinQuantity();
        }
        else
        {
            return false;
        }
    }

    @Override
    public double getMaxIntensity()
    {
        return maxIntensity;
    }

}
