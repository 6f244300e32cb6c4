/*
 * Answer that carries the tasks a resource works on, storing the given list without copying it.
 */
package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.task.Task;

import java.util.List;

public class UsedByOtherTaskAnswer extends Answer {

  private final List<Task> tasks;

  public UsedByOtherTaskAnswer(List<Task> tasks) {
    this.tasks = tasks;
  }

  /**
   * @return tasks on which resource works
   */
  public List<Task> getTasks() {
    return tasks;
  }

}
