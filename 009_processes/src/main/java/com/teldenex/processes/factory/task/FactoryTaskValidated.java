/*
 * Task factory for tasks whose dates are already validated. It builds no profiles or goals;
 * instead setData fixes the task's duration to the validated span and passes the dates on to the
 * task.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class FactoryTaskValidated extends AbstractFactoryTask {
    @Override
    public ProcessStatus createProfileNecessary(final AbstractProcessTask task, final SetProfileAvailable setProfile,
            final List<AbstractPriorityProfile> listPriorityProfile, final SchedulerConstraint schedulerConstraint,
            final FactoryPoolObject factoryPoolObject) {
        return ProcessStatus.TASK_COMPLETED;
    }

    @Override
    public void createGoals(final AbstractProcessTask task, final ITaskProcess clientTask) {
    }

    @Override
    public void setData(final ITaskProcess clientTask, final AbstractProcessTask task,
            final SchedulerConstraint schedulerConstraint) {
        long minDuration = 0;
        long start = 0;
        long end = 0;

        MinDurationData minDurationData = null;

        start = clientTask.getStartDateValidated();
        end = clientTask.getEndDateValidated();

        // The span becomes every minimum duration and the processing time; for example, start 100
        // and end 160 give 60.
        minDuration = end - start;

        // Relies on the task already holding a MinDurationData object.
        minDurationData = task.getMinDurationData();
        minDurationData.setAdjustedMinDurationSchedule(minDuration);
        minDurationData.setAdjustedMinDurationNoSchedule(minDuration);
        minDurationData.setClientMinDuration(minDuration);
        // Long.MAX_VALUE leaves the duration with no upper limit from schedule intervals.
        minDurationData.setMaxDurationByScheduleInterval(Long.MAX_VALUE);

        task.setUserPriority(clientTask.getUserPriority());
        task.setProcessingTime(minDuration);

        // The raw validated dates are handed to the task after its durations are set.
        task.setDataFromValidation(start, end);
    }
}
