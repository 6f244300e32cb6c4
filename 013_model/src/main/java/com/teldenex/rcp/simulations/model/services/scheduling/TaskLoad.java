/*
 * Comparable load of a task, with a quantity for each resource set.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import java.util.Map;

public interface TaskLoad extends Comparable<TaskLoad>, Load {

	public Map<ResourceSet, Long> getResourcesLoad();

}
