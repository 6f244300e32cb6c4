/*
 * Accepts a task when the scheduler allocated it to one resource: a single task must be in the
 * allocated set, and a container must be an ancestor of some allocated single task. The set is
 * fetched once at construction, so scheduling changes made later are not seen until a new filter
 * is built.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Set;

/**
 * This is a Task filter that return true if a Task has been allocated to
 * a specific resource.
 * The allocated tasks are computed once from the scheduler; clean() releases them.
 *
 */
class AllocatedResourceFilter extends ScheduledTaskFilter {
    private final SimpleResource resource;
    private final Set<SingleTask> allocatedTasks;

    AllocatedResourceFilter(final TaskScheduler scheduler, final SimpleResource tc) {
        super(scheduler);
        this.resource = tc;
        // The scheduler is queried only here; filter never uses the scheduler passed to it.
        this.allocatedTasks = scheduler.getAllocatedTasks(new CompositeCurveFilter(this.resource));
    }

    public boolean filter(final Task task, final TaskScheduler scheduler) {
        if (task instanceof SingleTask) {
            return allocatedTasks.contains(task);
        } else if (task instanceof TaskContainer) {
            for (final SingleTask t : allocatedTasks) {
                if (NodeUtils.isAncestorOf(task, t)) {
                    return true;
                }
            }
        }
        // A task that is neither a single task nor a container is always rejected.
        return false;
    }

    public SimpleResource getFilter() {
        return this.resource;
    }

    void clean() {
        this.allocatedTasks.clear();
        super.clean();
    }

}
