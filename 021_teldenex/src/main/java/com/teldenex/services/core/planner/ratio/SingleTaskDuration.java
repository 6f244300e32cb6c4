/*
 * Computes a single task's durations in planning mode. The real duration is the fraction of time
 * units between the allocation's start and end that fall inside non-null entries of the task's
 * capacity curve. The theoretical duration is the task duration, minus any progress, in units.
 * AchievedSingleTaskDuration reuses the capacity-weighted getCount and getTaskCapacityCurve.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class SingleTaskDuration extends TaskDuration
{
    //TODO REFACTOR THIS CLASSES AND THE ExtensionRatio CLASS. THIS WILL WORK BUT maybe I will found a better
    //TODO better design to respect the YAGNI principle

    /*************************************************************************
     **                        Constructor
     ************************************************************************/
    protected SingleTaskDuration(TimeUnit unit, Slicer slicer)
    {
        super(unit, slicer);
    }

    /*************************************************************************
     **                          Helpers
     ************************************************************************/
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
        // Checking null first means a missing allocation gets logged; isAllocationOK alone would
        // also return false.
        if (ta == null)
        {
            logger.error("Missing task allocation for" + task);
            return -1;
        }
        if (!isAllocationOK(ta))
            return -1;

        // The cast relies on TaskDurationFactory choosing this class only for SingleTask.
        return getCount(ta.getStartDate(), ta.getEndDate(), getTaskCapacityCurve(scheduler, (SingleTask) task));
    }

    protected double getTheoreticalDuration(Task task)
    {
        SingleTask st = (SingleTask) task;
        double d = st.getDuration().getMillis();
        //If task is completed: A part of the duration is already done. Duration becomes duration-progressDuration
        if (st.getProgressDuration() != null)
        {
            // With a unit whose length() is 3,600,000, a 10-hour task with 4 hours of progress
            // gives (36,000,000 - 14,400,000) / 3,600,000 = 6.
            d = d - st.getProgressDuration().getMillis();
        }
        return d / unitSlicer.getTimeUnit().length();
    }

    protected CapacityCurve getTaskCapacityCurve(ITaskScheduler scheduler, SingleTask task)
    {
        return scheduler.getTaskCapacityCurve(task);
    }

    protected double getCount(BaseDateTime start, BaseDateTime end, CapacityCurve curve)
    {
        double count = 0;
        // End is capped at the curve's end date, so time after the capacity curve ends never
        // counts.
        final BaseDateTime finish = ToolKit.min(end, curve.getEndDate());

        // Returning here also avoids the Joda Interval constructor, which throws when its end is
        // before its start.
        if (start.isAfter(finish))
        {
            logger.warn("Start after finish : " + start + " / " + finish);
            return 0;
        }

        final Interval interval = new Interval(start, finish);
        // Profile indices bound the sub-curve; e is one past the end index, and a negative s is
        // raised to 0 before subCurve.
        int s = curve.getProfile().getIndexOfStart(start);
        int e = curve.getProfile().getIndexOfEnd(finish) + 1;
        if (s < 0)
            s = 0;
        final CapacityCurve cc = curve.subCurve(s, e);
        for (SimpleCurve.Entry<Load> entry : cc.getNotNullEntries())
        {
            // Only the part of each non-null entry inside [start, finish] is counted; overlap
            // gives null when they do not touch.
            final Interval itv = entry.getInterval().overlap(interval);
            if (itv != null)
                count += super.getCount(itv);
        }
        return count;
    }
}
