/*
 * Declares a store of resource achievement data keyed by resource set, single task and interval.
 * It lets callers write data, read it back as curves, list a resource's tasks and remove data
 * inside an interval.
 */
package com.teldenex.rcp.simulations.model.services.cluster;

import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

public interface ResourceAchievementCluster {

	DataCurve<ResourceAchievementData> getCurve(ResourceSet resource,
			SingleTask task);

	/**
	 * MContext passes a null task here to record a resource's summed volume over all tasks for the
	 * interval.
	 */
	void setData(ResourceSet resource, SingleTask task, Interval interval,
			ResourceAchievementData data) throws ModelException;

	public Set<SingleTask> getTasks(ResourceSet resource);

	/**
	 * MContext sets this filter before calling getIntervals.
	 */
	void setIntervalFilter(Interval interval);

	public List<Interval> getIntervals();

	void removeDataIn(Interval interval) throws ModelException;

	GenericUnitCurve<ResourceAchievementData> getAchievementCurve(
			ResourceAchievementFilter... filters);

}
