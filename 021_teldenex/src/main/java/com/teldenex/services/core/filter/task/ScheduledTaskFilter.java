/*
 * Base for scheduler-dependent task filters: filter(task) passes the stored scheduler to the
 * abstract two-argument form, and clean() nulls that scheduler.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.TaskScheduler;

public abstract class ScheduledTaskFilter implements TaskFilter {

    private TaskScheduler scheduler;

    ScheduledTaskFilter(final TaskScheduler ts) {
        this.scheduler = ts;
    }

    abstract boolean filter(final Task task, final TaskScheduler scheduler);

    public boolean filter(final Task task) {
        return filter(task, this.scheduler);
    }

    void clean() {
        scheduler = null;
    }
}
