/*
 * Base for resource filters that need a scheduler: the one-argument filter forwards to the
 * abstract two-argument form with the stored scheduler.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.planner.ResourceScheduler;

public abstract class ScheduledResourceFilter implements ResourceFilter {

    private ResourceScheduler scheduler;

    ScheduledResourceFilter(ResourceScheduler ts) {
        scheduler = ts;
    }

    abstract boolean filter(AbstractResource resource, ResourceScheduler ts);

    @Override
    public boolean filter(AbstractResource resource) {
        return filter(resource, scheduler);
    }

    /**
     * Nulls the scheduler, so any later filter call passes null to the subclass.
     */
    void clean() {
        scheduler = null;
    }
}
