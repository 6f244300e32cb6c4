/*
 * Turns task and resource model objects into one resource achievement filter for composite
 * filters. Filters are only built as a whole set, never one by one.
 */
package com.teldenex.services.core.block;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.filter.AbstractFilterFactory;

/**
 * Resource achievement factory
 */
public class ResourceAchievementFilterFactory extends AbstractFilterFactory<ResourceAchievementFilter> {

    public ResourceAchievementFilterFactory() {
        // The parent gets an empty typed array.
        super(new ResourceAchievementFilter[0]);
    }

    @Override
    public ResourceAchievementFilter[] createFilters(ModelObject... filters) {
        // TODO currently only 2 ModelObject filters tested
        if (filters.length > 2) {
            throw new UnsupportedOperationException("Not yet supported");
        }

        ResourceAchievementFilter[] array = new ResourceAchievementFilter[1];
        // With two objects, the order does not matter: task plus resource in either order gives
        // one standard filter, and any other pair is rejected. For example (resource R, task T)
        // becomes the filter (T, R).
        if (filters.length == 2) {
            array = new ResourceAchievementFilter[1];
            if (filters[0] instanceof SingleTask && filters[1] instanceof SimpleResource) {
                array[0] = new StandardResourceAchievementFilter((SingleTask) filters[0], (SimpleResource) filters[1]);
            } else if (filters[1] instanceof SingleTask && filters[0] instanceof SimpleResource) {
                array[0] = new StandardResourceAchievementFilter((SingleTask) filters[1], (SimpleResource) filters[0]);
            } else {
                throw new UnsupportedOperationException("Not yet supported : " + filters[0].getClass());
            }
        } else if (filters[0] instanceof SimpleResource) {
            array[0] = new StandardResourceAchievementFilter(null, (SimpleResource) filters[0]);
        } else if (filters[0] instanceof SingleTask) {
            array[0] = new TaskResourceAchievementFilter((SingleTask) filters[0]);
        } else {
            throw new UnsupportedOperationException("Not yet supported : " + filters[0].getClass());
        }
        // Every successful path returns an array of exactly one filter.
        return array;
    }

    @Override
    public ResourceAchievementFilter createFilter(ModelObject filter) {
        throw new IllegalStateException("Not supposed to be created one by one");
    }

}
