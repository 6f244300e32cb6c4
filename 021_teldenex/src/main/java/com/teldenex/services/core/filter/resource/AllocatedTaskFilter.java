/*
 * Matches resources allocated to one task according to a resource scheduler. The allocated simple
 * resources are fetched once at construction through a curve filter keyed on the task, then reused
 * by each call. A simple resource matches if it is in that set, a group if it is an ancestor of
 * any member.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Set;

class AllocatedTaskFilter extends ScheduledResourceFilter {

    private final Task            task;
    private final Set<SimpleResource> allocatedResources;

    AllocatedTaskFilter(ResourceScheduler scheduler, Task tsk) {
        super(scheduler);
        task = tsk;
        allocatedResources = scheduler.getAllocatedResources(new CompositeCurveFilter(task));
    }

    @Override
    public boolean filter(AbstractResource resource, ResourceScheduler scheduler) {
        if (resource instanceof SimpleResource) {
            return allocatedResources.contains(resource);
        }
        if (resource instanceof ResourceGroup) {
            // Linear scan that stops at the first allocated resource under the group.
            for (final SimpleResource t : allocatedResources) {
                if (NodeUtils.isAncestorOf(resource, t)) {
                    return true;
                }
            }
            return false;
        }
        // Any other resource kind never matches.
        return false;
    }

    @Override
    public Task getFilter() {
        return task;
    }

    @Override
    void clean() {
        // Emptying the set means that afterwards no resource matches.
        allocatedResources.clear();
        super.clean();
    }
}
