/*
 * Base class for the duration strategies used by ExtensionRatio; subclasses supply the real and
 * theoretical durations. It holds a UnitSlicer built from the configured time unit and slicer,
 * using Slicer.FULL when no slicer is given. getCount turns an interval into a fractional number
 * of time units, giving partial weight to the first and last unit. isAllocationOK filters
 * allocations by status.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

abstract class TaskDuration
{
    public static final Logger logger = Logger.getLogger(TaskDuration.class);

    protected final UnitSlicer unitSlicer;

    /*************************************************************************
     **                        Constructor
     ************************************************************************/
    protected TaskDuration(TimeUnit unit, Slicer slicer)
    {
        // Without a slicer the unit is sliced with Slicer.FULL.
        if (slicer == null)
            unitSlicer = new UnitSlicer(unit, Slicer.FULL);
        else
            unitSlicer = new UnitSlicer(unit, slicer);
    }

    /*************************************************************************
     **                             API
     ************************************************************************/
    protected abstract double getTheoreticalDuration(Task task);

    protected abstract double getRealDuration(ITaskScheduler scheduler, Task task);

    /*************************************************************************
     **                           Helpers
     ************************************************************************/
    protected double getCount(Interval itv)
    {
        return getCount(itv.getStart(), itv.getEnd());
    }

    protected double getCount(BaseDateTime start, BaseDateTime end)
    {
        double count = 0;
        // Splits [start, end) into the pieces of the time unit that it covers.
        List<Interval> list = unitSlicer.getTimeUnit().getIntervals(new Interval(start, end));
        // For example, an empty interval yields no pieces and counts 0.
        if (list.isEmpty())
            return 0;

        if (list.size() == 1)
        {
            // An interval that matches its single piece exactly counts as one full unit.
            if (list.get(0).equals(new Interval(start, end)))
                return 1;

            // Within one piece, the working parts before start and after end are taken off a whole
            // unit.
            count = 1.0;
            count -= unitSlicer.getWorkingRatioFromStart(start);
            count -= unitSlicer.getWorkingRatioToEnd(end);
        }
        else
        {
            // A start on a period boundary counts its first piece whole; otherwise only the
            // working ratio from start to that unit's end counts.
            if (unitSlicer.getTimeUnit().isPeriodDelimiter(start.toDateTime()))
                count += 1.0;
            else
                count += unitSlicer.getWorkingRatioToEnd(start);

            // Each middle piece counts as one unit; with three pieces, a start ratio of 0.25 and
            // an end on a boundary, the total is 0.25 + 1 + 1 = 2.25.
            count += list.size() - 2;

            // An end on a period boundary counts the last piece whole; otherwise only the working
            // ratio from that unit's start to end counts.
            if (unitSlicer.getTimeUnit().isPeriodDelimiter(end.toDateTime()))
                count += 1.0;
            else
                count += unitSlicer.getWorkingRatioFromStart(end);

        }
        return count;
    }

    protected boolean isAllocationOK(TaskAllocation ta)
    {
        //Filtering task allocation
        if (ta == null)
            return false;  //nothing

        // Only COMPLETE, NO_REQUIREMENTS and ACHIEVED allocations give usable dates; any other
        // status makes callers return -1.
        if (ta.getStatus() != AllocationStatus.COMPLETE &&
                ta.getStatus() != AllocationStatus.NO_REQUIREMENTS &&
                ta.getStatus() != AllocationStatus.ACHIEVED)
            return false;

        return true;
    }
}
