/*
 * Computes a single task's real duration in achieved mode, that is, when the scheduler has a
 * session. It adds two things: the time units spanned by the task's recorded progress, and, unless
 * the allocation is ACHIEVED, the capacity-weighted units between the allocation's start and end.
 * It returns -1 when the allocation fails isAllocationOK.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

import java.util.List;

import org.joda.time.DateTime;

class AchievedSingleTaskDuration extends SingleTaskDuration
{
    /*************************************************************************
     **                        Constructor
     ************************************************************************/
    AchievedSingleTaskDuration(TimeUnit unit, Slicer slicer)
    {
        super(unit, slicer);
    }

    /*************************************************************************
     **                          Helpers
     ************************************************************************/
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        // When this is null, isAllocationOK returns false, so the method returns -1.
        final TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
        if (!isAllocationOK(ta))
            return -1;

        DateTime end = ta.getEndDate();
        DateTime start = ta.getStartDate();
        double count = 0;
        // The progress curve is read from the context origin up to the session end date, in
        // duration units.
        AllocationCurve curve = task.getProgressCurve(task.getContext().getOrigin(),
                scheduler.getSession().getEndDate(), UnitType.DURATION);
        if (curve != null)
        {
            List<SimpleCurve.Entry<Allocation>> list = curve.getNotNullEntries();
            if (!list.isEmpty())
            {
                final DateTime pstart = list.get(0).getInterval().getStart();
                final DateTime pend = Ensemble.getLast(list).getInterval().getEnd();
                // The whole span from the start of the first non-null entry to the end of the last
                // one is counted without a capacity curve, so any gaps between entries count too.
                count += getCount(pstart, pend);
            }
        }
        // An ACHIEVED allocation has no planned part left, so only its progress span counts.
        if (!ta.getStatus().equals(AllocationStatus.ACHIEVED))
        {
            // The cast requires a SingleTask, and TaskDurationFactory creates this class only for
            // SingleTask.
            count += getCount(start, end, getTaskCapacityCurve(scheduler, (SingleTask) task));
        }
        return count;
    }
}
