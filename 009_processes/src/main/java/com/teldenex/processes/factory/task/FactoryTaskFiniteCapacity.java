/*
 * Builds a task's necessary profiles with full matching and works out whether the task needs
 * collision handling. createProfileNecessary creates one CheckNeededManageCollision and passes it
 * into FactorySetProfileNecessaryFull, which fills it during matching. It then stores the
 * resulting set on the task and reads the collision flag from the checker before terminating it.
 * createGoals copies only a date goal from the client task, and only when one is present.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.factory.profile.FactorySetProfileNecessaryFull;
import com.teldenex.processes.goal.TaskGoal;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.collision.CheckNeededManageCollision;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public class FactoryTaskFiniteCapacity extends AbstractFactoryTask {
    @Override
    public ProcessStatus createProfileNecessary(final AbstractProcessTask task,
            final SetProfileAvailable setProfileAvailable, final List<AbstractPriorityProfile> listPriorityProfile,
            final SchedulerConstraint schedulerConstraint, final FactoryPoolObject factoryPoolObject) {
        ProcessStatus status = ProcessStatus.TASK_COMPLETED;
        // The checker lives only for this call: it is filled during profile creation and read
        // afterwards.
        CheckNeededManageCollision checkNeededManageCollision = new CheckNeededManageCollision();
        SetProfileNecessary setProfileNecessary = null;
        FactorySetProfileNecessaryFull factorySetProfileNecessary = new FactorySetProfileNecessaryFull();

        setProfileNecessary =
                factorySetProfileNecessary.createSetProfileNecessary(task, setProfileAvailable, listPriorityProfile,
                        schedulerConstraint, checkNeededManageCollision, factoryPoolObject);

        // The status comes from the factory and replaces the TASK_COMPLETED default.
        status = factorySetProfileNecessary.getStatus();

        if (setProfileNecessary != null) {
            task.setSetProfileNecessary(setProfileNecessary);
        } else {
            task.setSetProfileNecessary(null);
        }

        // Must run before terminate below, since it reads the checker's state.
        setNeededManageCollision(task, checkNeededManageCollision, setProfileNecessary);

        checkNeededManageCollision.terminate();
        checkNeededManageCollision = null;
        return status;
    }

    /**
     * A false result from verifNeededManageCollision forces the flag off; otherwise the flag is
     * whatever the checker recorded during matching.
     */
    private void setNeededManageCollision(final AbstractProcessTask task,
            final CheckNeededManageCollision checkNeededManageCollision, final SetProfileNecessary setProfileNecessary) {
        if (!checkNeededManageCollision.verifNeededManageCollision(setProfileNecessary)) {
            task.setNeededManageCollision(false);
        } else {
            task.setNeededManageCollision(checkNeededManageCollision.isNeededManageCollision());
        }
    }

    @Override
    public void createGoals(final AbstractProcessTask task, final ITaskProcess clientTask) {
        Map<TypeGoal, Long> map = null;
        map = clientTask.getGoals();

        Long value = null;

        // A null goal map, or a map with no DATE entry, leaves the task's goal unset; other goal
        // types are ignored.
        if (map != null) {
            TaskGoal goal = null;
            value = map.get(TypeGoal.DATE);
            if (value != null) {
                goal = new TaskGoal(task, value, TypeGoal.DATE);
                task.setGoal(goal);
            }
        }
    }
}
