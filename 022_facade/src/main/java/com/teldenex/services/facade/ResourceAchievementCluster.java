package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;

import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

/**
 * A ResourceAchievementCluster represents SingleTask's progression from achievements provided by resources. Each cluster may contain :
 * <ul>
 * <li>several intervals (time ranges) : . intervals in a cluster are sorted, continuous and non-overlapping . data is provided by a single unit time . each interval can be linked to a resource
 * <li>each data value is linked to several SingleTasks : a data value can be shared by several SingleTasks working in parallel with the same resource
 * </ul>
 */
public interface ResourceAchievementCluster {

    /**
     * Every resource cluster has an unique identifier.
     */
    String getId();

    /**
     * Set a filter on a wanted time interval. The retrieved elements from getCurve() will keep only intervals contained into the filter interval.
     * 
     * @param interval
     * @see #getCurve
     */
    void setIntervalFilter(Interval interval);

    /**
     * @return the cluster's intervals (those filtered, those selected).
     */
    List<Interval> getIntervals();

    /**
     * Retrieve data for the various blocks of time.
     * 
     * @param resource
     * @param task
     * @return
     */
    DataCurve<ResourceAchievementData> getCurve(ResourceSet resource, SingleTask task);

    /**
     * Retrieve all data filtered by a ResourceAchievmentFilter. Blocks of time are provided by Intervals.
     * 
     * @param filters
     * @return
     */
    public GenericUnitCurve<ResourceAchievementData> getCurve(ResourceAchievementFilter... filters);

    /**
     * @param resource
     * @param task
     * @param interval
     * @param resourceAchievementData
     * @throws StorageException
     */
    void setData(ResourceSet resource, SingleTask task, Interval interval, ResourceAchievementData resourceAchievementData) throws StorageException;

    /**
     * @param resource
     * @return Tasks which are the consumers of given resource.
     */
    Set<SingleTask> getTasks(ResourceSet resource);

    /**
     * Delete all Blocks created in the given interval.
     * 
     * @param interval
     * @throws ServiceException
     */
    void removeBlocksIn(Interval interval) throws ServiceException;
}
