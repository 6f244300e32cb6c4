/*
 * Reply on resource allocation, carrying four things: the single tasks involved, the resource sets
 * matched to each requirement, allocation info keyed by single task, and allocation info keyed by
 * resource set.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.List;
import java.util.Map;

public interface ResourcePercentageAnswer extends Answer
{
    List<SingleTask> getTasks();
    Map<Requirement,List<ResourceSet>> getRequirementResources();
    Map<SingleTask,AllocationInfo> getResourceInfos();
    Map<ResourceSet,AllocationInfo> getTaskInfos();
}
