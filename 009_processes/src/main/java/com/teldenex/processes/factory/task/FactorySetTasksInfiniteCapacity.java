/*
 * Picks the task and project factories for infinite-capacity scheduling. getFactoryTask returns a
 * FactoryTaskValidated for validated tasks and a FactoryTaskInfiniteCapacity for every other type,
 * including null. createListProject hands the whole project-list build to a new
 * FactoryProjectInfiniteCapacity.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.factory.project.FactoryProjectInfiniteCapacity;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ListProject;

public class FactorySetTasksInfiniteCapacity extends AbstractFactorySetTasks {
    @Override
    public AbstractFactoryTask getFactoryTask(final TypeTask type) {
        // Validated tasks take their duration from their validated dates, whatever the capacity
        // mode.
        if (type == TypeTask.VALIDATED) {
            return new FactoryTaskValidated();
        }
        return new FactoryTaskInfiniteCapacity();
    }

    @Override
    public ListProject createListProject(final ISchedulerProcess clientScheduler,
            final FactoryPoolObject factoryPoolObject, final SetProfileAvailable setProfileAvailable) {
        ListProject result = null;
        FactoryProjectInfiniteCapacity f = new FactoryProjectInfiniteCapacity();
        result = f.createListProject(clientScheduler, factoryPoolObject, setProfileAvailable);
        return result;
    }
}
