package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer returned when the predecessors of the task are not over, when the task
 * was planned to start on the day.
 * 
 */
public class PredecessorsNotFinishedAnswer extends Answer {

  private final List<Task> predecessors;

  public PredecessorsNotFinishedAnswer(List<Task> tasks) {
    // Copies the list, so the caller's later edits do not show here. A null list throws
    // NullPointerException.
    predecessors = new ArrayList<Task>(tasks);
  }

  /**
   * @return the list of unfinished predecessors
   */
  public List<Task> getPredecessors() {
    return predecessors;
  }

}
