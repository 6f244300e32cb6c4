/*
 * Picks the factories for margin scheduling. Validated tasks go to FactoryTaskValidated and every
 * other type goes to FactoryTaskMargin, whose profile step does no work. Project lists are built
 * exactly as in the infinite-capacity case, by a new FactoryProjectInfiniteCapacity.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.factory.project.FactoryProjectInfiniteCapacity;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ListProject;

public class FactorySetTasksMargin extends AbstractFactorySetTasks {
    @Override
    public AbstractFactoryTask getFactoryTask(final TypeTask type) {
        if (type == TypeTask.VALIDATED) {
            return new FactoryTaskValidated();
        }
        return new FactoryTaskMargin();
    }

    @Override
    public ListProject createListProject(final ISchedulerProcess clientScheduler,
            final FactoryPoolObject factoryPoolObject, final SetProfileAvailable setProfileAvailable) {
        ListProject result = null;
        // Each call builds with its own new project factory instance.
        FactoryProjectInfiniteCapacity f = new FactoryProjectInfiniteCapacity();
        result = f.createListProject(clientScheduler, factoryPoolObject, setProfileAvailable);
        return result;
    }
}
