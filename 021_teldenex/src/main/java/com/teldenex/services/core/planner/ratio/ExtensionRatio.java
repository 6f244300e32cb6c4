/*
 * Gives a task's ratio of real to theoretical duration. It picks a TaskDuration strategy by task
 * type and by whether the scheduler has a session. It returns 1.0 outside timeline mode and -1
 * when either duration is unusable; for example, real 6 over theoretical 4 gives 1.5.
 */
package com.teldenex.services.core.planner.ratio;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.ITaskScheduler;

import org.apache.log4j.Logger;

/**
 * This class return the Extension Ratio of an Task of an ITaskScheduler<br>
 * The Extension Ratio = Real Duration / Theoretical Duration
 */
public class ExtensionRatio
{
    private static final Logger logger = Logger.getLogger(ExtensionRatio.class);

    /*************************************************************************
     **                      Extension Ratio
     ************************************************************************/
    public static double getExtensionRatio(ITaskScheduler scheduler, Task task)
    {
        if (!scheduler.isTimeLine())
            return 1.0;

        // A session puts the factory into achieved mode, where progress curves count toward the
        // real duration.
        final boolean achieved = scheduler.getSession() != null;
        final TaskDuration td = TaskDurationFactory.createTaskDuration(
                task, scheduler.getConfig().getGranularity(), scheduler.getSlicer(), achieved);

        double theoretical = td.getTheoreticalDuration(task);
        // This check prevents division by zero; milestones and recurrent tasks report 0 here and
        // so always get -1.
        if (theoretical <= 0)
            return -1;

        double real = td.getRealDuration(scheduler, task);
        // Real durations below zero come from a missing allocation or a rejected status.
        if (real < 0)
            return -1;

        if ( logger.isInfoEnabled() )
            logger.info("Extension ratio of " + task + " : " + real + " / " + theoretical + " = " + (real / theoretical));

        return real / theoretical;
    }
}
