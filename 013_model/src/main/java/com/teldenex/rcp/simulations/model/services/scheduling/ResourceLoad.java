/*
 * Comparable load of a resource, with a quantity for each single task.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.Map;

public interface ResourceLoad extends Comparable<ResourceLoad>, Load {

	public Map<SingleTask, Long> getTasksLoad();

}
