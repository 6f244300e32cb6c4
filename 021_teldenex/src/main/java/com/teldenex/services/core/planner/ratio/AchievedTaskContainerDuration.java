/*
 * Computes a task container's real duration in achieved mode as the plain count of time units over
 * one span. That span starts at ToolKit.min of the allocation start and the first progress entry
 * start. It ends at the allocation end, or at the last progress entry end when the allocation has
 * no end. Unlike TaskContainerDuration, it does not reject ACHIEVED allocations.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

import java.util.List;

import org.joda.time.DateTime;

class AchievedTaskContainerDuration extends TaskContainerDuration
{
    /*************************************************************************
     **                          Constructor
     ************************************************************************/
    protected AchievedTaskContainerDuration(TimeUnit unit, Slicer slicer)
    {
        super(unit, slicer);
    }

    /*************************************************************************
     **                                  Helpers
     ************************************************************************/
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        final TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
        if (!isAllocationOK(ta))
            return -1;

        DateTime end = ta.getEndDate();
        DateTime start = ta.getStartDate();

        AllocationCurve curve = task.getProgressCurve(task.getContext().getOrigin(),
                scheduler.getSession().getEndDate(), UnitType.DURATION);
        if (curve != null)
        {
            List<SimpleCurve.Entry<Allocation>> list = curve.getNotNullEntries();
            if (!list.isEmpty())
            {
                // Combining the two starts through ToolKit.min lets recorded progress move the
                // start of the span.
                start = ToolKit.min(start, list.get(0).getInterval().getStart());
                // The end taken from the progress curve is used only when the allocation gives
                // none.
                if (end == null)
                    end = Ensemble.getLast(list).getInterval().getEnd();
            }
        }
        // No capacity curve is used here, so every calendar unit between start and end counts.
        return getCount(start, end);
    }
}
