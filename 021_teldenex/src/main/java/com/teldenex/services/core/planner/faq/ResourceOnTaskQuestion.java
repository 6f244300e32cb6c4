/*
 * Asks whether a resource that has no work on a task on a given day could be placed on it. The
 * diagnostic processes get the PROFILE_NOT_ON_TASK goal, the task, the resource and a one-day
 * interval. The validate method accepts the question only if the task is still open and planned,
 * has some allocation that day, and the resource has none on it that day.
 */
package com.teldenex.services.core.planner.faq;

import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.IResourceScheduler;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Test whether the planning of a given resource is coherent with the planning
 * of a given task
 * 
 * 
 * 
 */
public class ResourceOnTaskQuestion extends Question {

  private final SingleTask task;
  private final SimpleResource resource;

  private final DateMidnight day;

  public ResourceOnTaskQuestion(SingleTask task, SimpleResource resource, DateMidnight day) {
    this.task = task;
    this.resource = resource;
    this.day = day;
  }

  @Override
  public DiagnosticGoal getProcessesGoal() {
    return DiagnosticGoal.PROFILE_NOT_ON_TASK;
  }

  @Override
  public Interval getProcessesInterval() {
    // Half-open interval from the given midnight to the next one, so it covers exactly that day.
    return new Interval(day, day.plusDays(1));
  }

  @Override
  public SimpleResource getProcessesResource() {
    return resource;
  }
  
  @Override
  public UniqueTask getProcessesTask() {
    return task;
  }

  @Override
  public QuestionValidationError validate(IResourceScheduler scheduler) {
  	QuestionValidationError error = validateStatus(scheduler, task);
  	if (error != QuestionValidationError.NO_ERROR) return error;

    // The task-wide check comes first, so a day with no task allocation reports
    // TASK_NOT_PLANNED_THAT_DAY before the resource is looked at.
    if (getAllocationAt(scheduler, task, day).isNull()) return QuestionValidationError.TASK_NOT_PLANNED_THAT_DAY;
    if (!getAllocationAt(scheduler, task, resource, day).isNull()) return QuestionValidationError.RESOURCE_ALREADY_WORKING_ON_TASK;
    
    return QuestionValidationError.NO_ERROR;
  }

}
