/*
 * Adapts the facade resource achievement cluster to model types. Before each call the model
 * resource set and single task are mapped to their facade objects through JFacade, and facade
 * tasks are turned back into model tasks through JFactory. Achievement data is keyed by resource,
 * task and interval. Facade ServiceException on writes and removals is rethrown as ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.cluster;

import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.cluster.ResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

/**
 * The achievements that resources reported on the single tasks of a context (facade resource
 * achievement cluster).
 */
public class JResourceAchievementCluster extends JObject implements ResourceAchievementCluster {

	public JResourceAchievementCluster(com.teldenex.services.facade.ResourceAchievementCluster cluster) throws ModelException {
		super(cluster);
	}

	@Override
	public DataCurve<ResourceAchievementData> getCurve(ResourceSet resource, SingleTask task) {
		// Returns the facade's data curve for one resource and task pair.
		return getInnerObject().getCurve(JFacade.getFacadeResourceSet(resource), JFacade.getFacadeSingleTask(task));
	}

	@Override
	public void setData(ResourceSet resource, SingleTask task, Interval interval, ResourceAchievementData data) throws ModelException {
		try {
			// Stores the data of one resource on one task over the given interval.
			getInnerObject().setData(JFacade.getFacadeResourceSet(resource), JFacade.getFacadeSingleTask(task), interval, data);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Set<SingleTask> getTasks(ResourceSet resource) {
		// Copying into a new HashSet gives the caller its own set and collapses any duplicate
		// tasks in the list.
		return new HashSet<SingleTask>(JFactory.createSingleTasks(getInnerObject().getTasks(JFacade.getFacadeResourceSet(resource))));
	}

	@Override
	public void setIntervalFilter(Interval interval) {
		// The interval is handed to the facade cluster as its interval filter.
		getInnerObject().setIntervalFilter(interval);
	}

	@Override
	public List<Interval> getIntervals() {
		return getInnerObject().getIntervals();
	}

	@Override
	public void removeDataIn(Interval interval) throws ModelException {
		try {
			// Removes the facade's data blocks in the interval; a ServiceException becomes a
			// ModelException.
			getInnerObject().removeBlocksIn(interval);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public GenericUnitCurve<ResourceAchievementData> getAchievementCurve(ResourceAchievementFilter... filters) {
		// The model filters are mapped to facade filters; when the call passes no filter, an empty
		// array is mapped.
		return getInnerObject().getCurve(JFacade.getFacadeResourceAchievementFilters(filters));
	}

	@Override
	public com.teldenex.services.facade.ResourceAchievementCluster getInnerObject() {
		return (com.teldenex.services.facade.ResourceAchievementCluster) getFacadeObject();
	}
}
