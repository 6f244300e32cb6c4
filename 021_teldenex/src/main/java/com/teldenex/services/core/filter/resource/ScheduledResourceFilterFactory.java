/*
 * Maps a model object to a resource filter using one fixed resource scheduler: a category gives a
 * category filter, a task gives an allocated-task filter that queries this scheduler as it is
 * built, and any other type throws IllegalArgumentException.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.AbstractFilterFactory;
import com.teldenex.services.core.planner.ResourceScheduler;

public class ScheduledResourceFilterFactory extends AbstractFilterFactory<ResourceFilter> {

    private final ResourceScheduler scheduler;

    public ScheduledResourceFilterFactory(ResourceScheduler ts) {
        super(new ResourceFilter[0]);
        scheduler = ts;
    }

    @Override
    public ResourceFilter createFilter(ModelObject o) {
        // A null object fails this assertion before any type test.
        Assert.notNull(o);

        if (o instanceof Category) {
            return new CategoryFilterImpl((Category) o);
        } else if (o instanceof Task) {
            // Every task filter built by this factory shares the factory's scheduler.
            return new AllocatedTaskFilter(scheduler, (Task) o);
        }

        throw new IllegalArgumentException("parameter of type " + o.getClass().getName()
                        + " is not allowed as a curve filter");
    }
}
