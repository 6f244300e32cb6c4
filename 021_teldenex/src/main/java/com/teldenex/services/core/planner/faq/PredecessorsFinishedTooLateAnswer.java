package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer returned when the predecessors of the task are over, yet the task
 * couldn't start that day because of the predecessors finish date.
 * 
 */
public class PredecessorsFinishedTooLateAnswer extends Answer {

  private final List<Task> predecessors;

  public PredecessorsFinishedTooLateAnswer(List<Task> tasks) {
    // Copies the list so that later changes to the caller's list do not reach this answer. A null
    // list throws NullPointerException. The getter returns the copy itself.
    predecessors = new ArrayList<Task>(tasks);
  }

  /**
   * @return tasks whose finishing dates is too close for the task to start now
   */
  public List<Task> getPredecessors() {
    return predecessors;
  }

}
