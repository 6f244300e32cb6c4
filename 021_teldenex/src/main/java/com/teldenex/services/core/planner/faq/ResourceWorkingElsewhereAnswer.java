/*
 * Answer that carries the tasks a resource works on, keeping the given list as it is, without
 * copying it.
 */
package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.task.SingleTask;

import java.util.List;

public class ResourceWorkingElsewhereAnswer extends Answer {

  private final List<SingleTask> tasks;

  public ResourceWorkingElsewhereAnswer(List<SingleTask> tasks) {
    this.tasks = tasks;
  }

  /**
   * @return tasks on which resource actually works
   */
  public List<SingleTask> getTasks() {
    return tasks;
  }

}
