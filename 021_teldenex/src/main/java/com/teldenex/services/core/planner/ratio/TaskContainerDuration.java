/*
 * Computes a task container's durations in planning mode. The real duration is the count of
 * calendar units between the allocation's start and end. The theoretical duration is the stored
 * duration divided by the unit length. Either one returns -1 when it cannot be computed, which
 * makes ExtensionRatio return -1.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.planner.ITaskScheduler;

import org.joda.time.Duration;

class TaskContainerDuration extends TaskDuration
{
    /*************************************************************************
     **                         Constructor
     ************************************************************************/
    protected TaskContainerDuration(TimeUnit unit, Slicer slicer)
    {
        super(unit, slicer);
    }

    /*************************************************************************
     **                            Helpers
     ************************************************************************/
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        final TaskAllocation ta = scheduler.retrieveTaskAllocation(task);
        if (ta == null)
        {
            logger.error("Missing task allocation for" + task);
            return -1;
        }
        // ACHIEVED passes isAllocationOK but is rejected here, so planning mode gives no ratio for
        // achieved containers.
        if (ta.getStatus() == AllocationStatus.ACHIEVED)
        {
            return -1;
        }

        if (!isAllocationOK(ta))
            return -1;

        // No capacity curve is used for containers, so every calendar unit between start and end
        // counts.
        return getCount(ta.getStartDate(), ta.getEndDate());
    }

    protected double getTheoreticalDuration(Task task)
    {
        TaskContainer tc = (TaskContainer) task;
        Duration duration = tc.getStoredDuration();
        // A missing stored duration gives -1, which fails ExtensionRatio's check that the
        // theoretical duration is above zero.
        if (duration == null)
            return -1;

        double d = duration.getMillis();
        return d / unitSlicer.getTimeUnit().length();
    }
}
