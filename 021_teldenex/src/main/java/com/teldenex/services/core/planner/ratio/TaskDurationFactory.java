package com.teldenex.services.core.planner.ratio;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;

/**
 * The TaskDurationFactory create the TaskDuration class for the ExtensionRatio depending the type of the task
 * (Milestone, RecurrentTask, SingleTask, or Container).
 * The Factory is usefull because achieved mode create automaticaly a different strategy to calculate duration
 * than planning mode.
 */
class TaskDurationFactory
{
    /*************************************************************************
     **                          Creator Method
     ************************************************************************/
    static TaskDuration createTaskDuration(Task task, TimeUnit unit, Slicer slicer, boolean achieved)
    {
        //Create the correct sub-class
        if (task instanceof Milestone)
        {
            // Checks run in this order, so a task matching several types gets the first matching
            // strategy.
            return new MilestoneDuration(unit, slicer);
        }
        else if (task instanceof RecurrentTask)
        {
            return new RecurrentTaskDuration(unit, slicer);
        }
        else if (task instanceof SingleTask)
        {
            // Achieved mode adds recorded progress to the allocation. Planning mode uses the
            // allocation alone.
            if (achieved)
                return new AchievedSingleTaskDuration(unit, slicer);
            else
                return new SingleTaskDuration(unit, slicer);
        }
        else if (task instanceof TaskContainer)
        {
            if (achieved)
                return new AchievedTaskContainerDuration(unit, slicer);
            else
                return new TaskContainerDuration(unit, slicer);
        }

        // Any other Task type throws IllegalArgumentException.
        throw new IllegalArgumentException("Bad task ?");
    }
}
