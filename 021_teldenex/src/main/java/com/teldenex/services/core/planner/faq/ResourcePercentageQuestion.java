/*
 * Asks whether the share a resource gives a task on a given day fits with its shares on other
 * tasks. The diagnostic processes get the PROFILE_NOT_ENOUGH_ON_TASK goal, the resource, the task
 * and a one-day interval. The validate method follows ResourceOnTaskQuestion but reverses the
 * resource condition: here the resource must already have allocation on the task that day.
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
 * Test if the percentage go to a given resource on a given task is coherent
 * with its percentage on the other tasks. If not, propose to modify the
 * schedule or the percentages
 * 
 * 
 * 
 */

public class ResourcePercentageQuestion extends Question {

  private final SimpleResource resource;
  private final SingleTask task;
  private final DateMidnight day;

  /**
   * Arguments come in the order resource, task, day, while ResourceOnTaskQuestion takes the task
   * first.
   */
  public ResourcePercentageQuestion(SimpleResource resource, SingleTask st, DateMidnight dm) {
    this.resource = resource;
    task = st;
    day = dm;
  }

  @Override
  public DiagnosticGoal getProcessesGoal() {
    return DiagnosticGoal.PROFILE_NOT_ENOUGH_ON_TASK;
  }

  @Override
  public SimpleResource getProcessesResource() {
    return resource;
  }
  
  @Override
  public Interval getProcessesInterval() {
    return new Interval(day, day.plusDays(1));
  }

  @Override
  public UniqueTask getProcessesTask() {
    return task;
  }
  
  @Override
  public QuestionValidationError validate(IResourceScheduler scheduler) {
  	QuestionValidationError error = validateStatus(scheduler, task);
  	if (error != QuestionValidationError.NO_ERROR) return error;

    // The task-wide check runs first, so a day where the task has no allocation at all reports
    // TASK_NOT_PLANNED_THAT_DAY, not RESOURCE_NOT_WORKING_ON_TASK.
    if (getAllocationAt(scheduler, task, day).isNull()) return QuestionValidationError.TASK_NOT_PLANNED_THAT_DAY;
    if (getAllocationAt(scheduler, task, resource, day).isNull()) return QuestionValidationError.RESOURCE_NOT_WORKING_ON_TASK;
    
    return QuestionValidationError.NO_ERROR;
  }

}
