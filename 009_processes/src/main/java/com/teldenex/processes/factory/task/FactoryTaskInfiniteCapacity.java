/*
 * Builds a task's necessary profiles with the light factory, for scheduling without capacity
 * limits. Unlike the finite-capacity variant, it creates no collision checker, so null is passed
 * in its place and the task's collision flag is not touched. The factory's status is returned, and
 * the built set, or null, is stored on the task.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.factory.profile.FactorySetProfileNecessaryLight;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class FactoryTaskInfiniteCapacity extends AbstractFactoryTask {
    @Override
    public ProcessStatus createProfileNecessary(final AbstractProcessTask task,
            final SetProfileAvailable setProfileAvailable, final List<AbstractPriorityProfile> listPriorityProfile,
            final SchedulerConstraint schedulerConstraint, final FactoryPoolObject factoryPoolObject) {
        ProcessStatus status = ProcessStatus.TASK_COMPLETED;
        SetProfileNecessary setProfileNecessary = null;
        FactorySetProfileNecessaryLight factorySetProfileNecessary = new FactorySetProfileNecessaryLight();

        // Null takes the collision checker's place, so the light factory runs without collision
        // tracking.
        setProfileNecessary =
                factorySetProfileNecessary.createSetProfileNecessary(task, setProfileAvailable, listPriorityProfile,
                        schedulerConstraint, null, factoryPoolObject);

        status = factorySetProfileNecessary.getStatus();

        if (setProfileNecessary != null) {
            task.setSetProfileNecessary(setProfileNecessary);
        } else {
            task.setSetProfileNecessary(null);
        }
        return status;
    }

    /**
     * Goals are not set here, so client goals are not copied to the task in this mode.
     */
    @Override
    public void createGoals(final AbstractProcessTask task, final ITaskProcess clientTask) {

    }
}
