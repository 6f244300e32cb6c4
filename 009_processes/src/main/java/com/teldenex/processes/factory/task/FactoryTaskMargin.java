/*
 * Task factory for margin scheduling that does no profile or goal work. createProfileNecessary
 * reports TASK_COMPLETED without touching the task, and createGoals does nothing, so tasks built
 * through it get no necessary profiles or goals from this factory.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class FactoryTaskMargin extends AbstractFactoryTask {
    @Override
    public ProcessStatus createProfileNecessary(final AbstractProcessTask task, final SetProfileAvailable setProfile,
            final List<AbstractPriorityProfile> listPriorityProfile, final SchedulerConstraint schedulerConstraint,
            final FactoryPoolObject factoryPoolObject) {
        // No profile set is built or stored, whatever the inputs.
        return ProcessStatus.TASK_COMPLETED;
    }

    @Override
    public void createGoals(final AbstractProcessTask task, final ITaskProcess clientTask) {
    }
}
