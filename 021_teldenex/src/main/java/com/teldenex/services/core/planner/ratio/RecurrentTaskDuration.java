/*
 * Duration strategy for recurrent tasks that reports 0 for both real and theoretical duration, so
 * ExtensionRatio returns -1 for them without dividing.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

class RecurrentTaskDuration extends TaskDuration
{
    /*************************************************************************
    **                      Constructors
    ************************************************************************/
    protected RecurrentTaskDuration(TimeUnit unit, Slicer slicer)
    {
        // The unit and slicer are kept by TaskDuration even though neither method here uses them.
        super(unit, slicer);
    }

    /*************************************************************************
    **                      Helpers
    ************************************************************************/
    @SuppressWarnings("unused")
    protected double getRealDuration(ITaskScheduler scheduler, Task task)
    {
        //TODO Peut on mesurer la longueur d'une tache récurrente ?
        return 0;
    }

    /**
     * A theoretical duration of 0 makes ExtensionRatio return -1 before getRealDuration is called.
     */
    @SuppressWarnings("unused")
    protected double getTheoreticalDuration(Task task)
    {
        //TODO Comme ci-dessus.
        return 0;
    }
}
