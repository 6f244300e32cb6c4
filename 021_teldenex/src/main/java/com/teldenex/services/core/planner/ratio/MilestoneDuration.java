/*
 * Duration strategy for milestones that reports 0 for both durations, so ExtensionRatio returns -1
 * for a milestone.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

class MilestoneDuration extends TaskDuration
{
    /*************************************************************************
    **                           Constructor
    ************************************************************************/
    protected MilestoneDuration(TimeUnit unit, Slicer slicer)
    {
        super(unit, slicer);
    }

    /*************************************************************************
    **                               Helpers
    ************************************************************************/
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        // ExtensionRatio stops at the zero theoretical duration, so this value is not reached from
        // there.
        return 0;
    }

    protected double getTheoreticalDuration(Task task)
    {
        // Zero is what makes ExtensionRatio's theoretical check return -1.
        return 0;
    }
}
