/*
 * Adapts a core achievement cluster to the facade ResourceAchievementCluster interface by wrapping
 * it in a FilteredResourceAchievementCluster that is kept for the object's life. Each method
 * unwraps incoming facade resources and tasks into their core objects and forwards the call to
 * that wrapper. Results and core failures come back as facade types.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.block.CompositeResourceAchievementFilter;
import com.teldenex.services.core.block.FilteredResourceAchievementCluster;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ResourceAchievementCluster;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

public class FacadeResourceAchievementCluster implements ResourceAchievementCluster {
    private final FilteredResourceAchievementCluster cluster;

    /**
     * Every call below goes through the filtering wrapper built here, never through the raw core
     * cluster.
     */
    FacadeResourceAchievementCluster(com.teldenex.services.core.bo.block.ResourceAchievementCluster c) {
        cluster = new FilteredResourceAchievementCluster(c);
    }

    @Override
    public String getId() {
        return cluster.getId();
    }

    @Override
    public DataCurve<ResourceAchievementData> getCurve(ResourceSet resource, SingleTask task) {
        // A null resource or task is passed on as null. A non-null one must be a
        // FacadeSimpleResource or a FacadeSingleTask, or the cast throws ClassCastException.
        return cluster.getCurve(resource == null ? null : ((FacadeSimpleResource) resource).getInnerObject(),
                                task == null ? null : ((FacadeSingleTask) task).getInnerObject() );
    }

    @Override
    public GenericUnitCurve<ResourceAchievementData> getCurve(final ResourceAchievementFilter ... filters) {
        // Builds one core object per filter, index for index, and then combines them with AND.
        // Only ResourceSet and SingleTask filters are converted, through FacadeSimpleResource and
        // FacadeSingleTask. With no filters, the array is empty.
        ModelObject[] array = new ModelObject[filters.length];
        for ( int i = 0; i < filters.length ; i++ ) {
            if ( filters[i] instanceof ResourceSet ) {
                array[i] = ((FacadeSimpleResource) filters[i]).getInnerObject();
            } else if ( filters[i] instanceof SingleTask ) {
                array[i] = ((FacadeSingleTask) filters[i]).getInnerObject();
            }
        }
        CompositeResourceAchievementFilter filter = new CompositeResourceAchievementFilter(BooleanOperator.AND, array);

        return cluster.getCurve(filter);
    }

    @Override
    public void setData(ResourceSet resource, SingleTask task, Interval interval, ResourceAchievementData data) throws StorageException {
        // Resource, interval and data are checked here, but task may be null and reaches the core
        // cluster as null.
        Assert.notNull(new Object[] { resource, interval, data });

        try {
            cluster.setData (((FacadeSimpleResource) resource).getInnerObject(),
                             task == null ? null : ((FacadeSingleTask) task).getInnerObject(), interval, data);
        } catch (CoreException e) {
            // Core failures reach facade callers as a StorageException that wraps the original
            // CoreException.
            throw new StorageException(e);
        }

    }

    @Override
    public Set<SingleTask> getTasks ( ResourceSet resource ) {
        Assert.notNull(resource);
        // The core tasks for the resource are wrapped by the shared facade factory and copied into
        // a new HashSet, so duplicates collapse.
        return new HashSet<SingleTask>(FacadeObject.FACTORY.createFacadeSingleTasks(cluster.getTasks(((FacadeSimpleResource) resource).getInnerObject())));
    }

    @Override
    public void setIntervalFilter(Interval itv) {
        cluster.setIntervalFilter(itv);
    }

    @Override
    public List<Interval> getIntervals() {
        return cluster.getIntervals();
    }

    @Override
    public void removeBlocksIn(Interval interval) throws StorageException {
        try {
            // Core removal failures are rethrown as StorageException, as in setData.
            cluster.removeBlocksIn(interval);
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }

}
