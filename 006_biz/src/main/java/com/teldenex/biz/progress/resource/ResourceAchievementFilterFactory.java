/*
 * Turns one or two business objects into a single resource achievement filter, which is always
 * returned as a one-element array. A task and resource pair, in either order, gives a filter on
 * both references. A lone resource gives the same filter with no task, and a lone task gives a
 * task-only filter. Other combinations, more than two objects and single-filter creation all
 * throw.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.filter.AbstractFilterFactory;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ISingleTask;

public class ResourceAchievementFilterFactory extends AbstractFilterFactory<ResourceAchievementFilter> {

    public ResourceAchievementFilterFactory() {
        super(new ResourceAchievementFilter[0]);
    }

    @Override
    public ResourceAchievementFilter[] createFilters(Object... mos) {
        if (mos.length > 2) {
            throw new UnsupportedOperationException("Not yet supported");
        }
        ResourceAchievementFilter[] array = new ResourceAchievementFilter[1];
        if (mos.length == 2) {
            array = new ResourceAchievementFilter[1];
            // The pair is tried as task-then-resource first and then as resource-then-task, so
            // argument order does not matter.
            if (mos[0] instanceof ISingleTask && mos[1] instanceof ISimpleResource) {
                array[0] = new StandardResourceAchievementFilter((ISingleTask) mos[0], (ISimpleResource) mos[1]);
            } else if (mos[1] instanceof ISingleTask && mos[0] instanceof ISimpleResource) {
                array[0] = new StandardResourceAchievementFilter((ISingleTask) mos[1], (ISimpleResource) mos[0]);
            } else {
                throw new UnsupportedOperationException("Not yet supported : " + mos[0].getClass());
            }
        } else if (mos[0] instanceof ISimpleResource) {
            array[0] = new StandardResourceAchievementFilter(null, (ISimpleResource) mos[0]);
        } else if (mos[0] instanceof ISingleTask) {
            array[0] = new TaskResourceAchievementFilter((ISingleTask) mos[0]);
        } else {
            throw new UnsupportedOperationException("Not yet supported : " + mos[0].getClass());
        }
        return array;
    }

    @Override
    public ResourceAchievementFilter createFilter(Object mo) {
        // Filters are built only in batches, through createFilters.
        throw new IllegalStateException("Not supposed to be created one by one");
    }
}
