package com.teldenex.services.facade.faq;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SingleTask;

import java.util.List;
import java.util.Map;

/**
 * <p>Answer to the questions about resource allocation on specified task and
 * day - if resource does work on task, but percentage of allocation is not
 * equal to 100.</p>
 */
public interface ResourcePercentageAnswer extends Answer
{
    /**
     * Returns tasks in allocating tree that are to be reduced or increased
     * for resource to reach 100% allocation on specified question day.
     *
     * @return reducable tasks in allocating tree and ther resource
     *         associations
     */
    public List<SingleTask> getTasks();

    /**
     * Returns resource sets of tasks as they are associated with each other.
     *
     * @return resource sets of tasks
     */
    public Map<Requirement, List<ResourceSet>> getRequirementResources();

    /**
     * Returns allocation percentages of tasks.
     *
     * @return allocation percentages of tasks
     */
    public Map<SingleTask, AllocationInfo> getResourceInfos();

    /**
     * Returns allocation percentages of resources.
     *
     * @return allocation percentages of resources
     */
    public Map<ResourceSet, AllocationInfo> getTaskInfos();
}
