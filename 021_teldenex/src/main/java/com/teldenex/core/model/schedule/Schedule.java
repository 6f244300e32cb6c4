/*
 * Abstract schedule that adds two many-to-many sets, of resources and of tasks, each returned
 * directly by its getter.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.HashSet;
import java.util.Set;

public abstract class Schedule extends AbstractSchedule implements DAOSchedule {


  /**
   * Other side of AbstractResource.schedules: same resource_schedule table, with element and
   * reference columns swapped.
   */
  @MDManyManyRelation(
          elementColumn = "resource",
          elements = AbstractResource.class,
          referenceColumn = "schedule",
          table = "resource_schedule",
          opposite = "schedules")
  private final Set<DAOResource> resources = new HashSet<DAOResource>();

  /**
   * Tasks join through task_schedule, and the task side's field is named as opposite "schedules".
   */
  @MDManyManyRelation(
          elementColumn = "task",
          elements = Task.class,
          referenceColumn = "schedule",
          table = "task_schedule",
          opposite = "schedules")
  private final Set<DAOTask> tasks = new HashSet<DAOTask>();

  @Override
  public Set<DAOResource> getResources() {
    return resources;
  }

  @Override
  public Set<DAOTask> getTasks() {
    return tasks;
  }
}
