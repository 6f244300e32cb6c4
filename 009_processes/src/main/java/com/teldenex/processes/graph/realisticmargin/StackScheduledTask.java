package com.teldenex.processes.graph.realisticmargin;

import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayDeque;

/**
 * This class contains a stack of scheduled tasks and the end of planning,
 * the minimum of the latest end date allocation of the added tasks
 *
 */

public class StackScheduledTask {
  /**
   * Starts at Long.MAX_VALUE so that the first added task sets it. Afterwards it only decreases,
   * and clear() leaves it unchanged.
   */
  private long endOfPlanning = Long.MAX_VALUE; ///< End of task planning
  private ArrayDeque<AbstractProcessTask> listTask = null;	///< Stack which contains tasks

  /**
   * Initialize the stack with an initial capacity
   * @param capacity Initial capacity of stack
   */
  public StackScheduledTask(int capacity){
    this.listTask = new ArrayDeque<>(capacity);
  }

  /**
   * Remove all tasks inserted in the stack
   */
  public void clear(){
    if(listTask!=null){
      listTask.clear();
    }
  }

  /**
   * Add a new task in the first place of stack
   * @param task Program task to add
   */
  public void addFirst(AbstractProcessTask task){
    if(listTask!=null){
      // push inserts at the head, so the last task added is the first one out. ArrayDeque rejects
      // a null task with NullPointerException.
      listTask.push(task);
    }
    // Keeps the smallest latest end date allocation seen so far.
    endOfPlanning = Math.min(task.getLastestEndDateAllocation(),endOfPlanning);
  }

  /**
   * Get the end of planning
   * @return End of planning
   */
  public long getEndOfPlanning(){
    return endOfPlanning;
  }



}
