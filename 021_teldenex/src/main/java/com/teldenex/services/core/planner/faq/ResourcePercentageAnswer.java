/*
 * Collects the result of a percentage check: tasks to modify, allocation info keyed by task and by
 * resource, and the resources for each requirement. The setters store copies of the given maps.
 * The getters hand out the live list and maps, so changes made through them alter this answer.
 */
package com.teldenex.services.core.planner.faq;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answer for a ResourcePercentageQuestion
 * 
 * 
 * 
 * 
 */
public class ResourcePercentageAnswer extends Answer {

  private final List<SingleTask> tasks = new ArrayList<>();

  /**
   * One entry per task. setResourceInfos replaces the whole map rather than merging into it.
   */
  private Map<SingleTask, AllocationInfo> resourceInfos = new HashMap<>();

  /**
   * One entry per resource. setTaskInfos replaces the whole map rather than merging into it.
   */
  private Map<SimpleResource, AllocationInfo> taskInfos = new HashMap<>();

  private Map<AbstractRequirement, List<SimpleResource>> requirementResources = new HashMap<>();

  /**
   * @return tasks to modify
   */
  public List<SingleTask> getTasks() {
    return tasks;
  }

  public Map<SingleTask, AllocationInfo> getResourceInfos() {
    return resourceInfos;
  }

  public Map<SimpleResource, AllocationInfo> getTaskInfos() {
    return taskInfos;
  }

  public void setTaskInfos(Map<SimpleResource, AllocationInfo> map) {
    taskInfos = new HashMap<>(map);
  }

  public void setResourceInfos(Map<SingleTask, AllocationInfo> map) {
    resourceInfos = new HashMap<>(map);
  }

  public void addTasks(List<SingleTask> newTasks) {
    // Appends in the given order and keeps duplicates, because the tasks are held in a plain list.
    tasks.addAll(newTasks);
  }

  public Map<AbstractRequirement, List<SimpleResource>> getRequirementResources() {
    return requirementResources;
  }

  public void setRequirementResources(Map<AbstractRequirement, List<SimpleResource>> map) {
    requirementResources = new HashMap<>(map);
  }

}
