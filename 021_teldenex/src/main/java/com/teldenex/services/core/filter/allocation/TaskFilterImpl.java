/*
 * Accepts allocations whose task is the given task or, unless that task is a UniqueTask, one that
 * NodeUtils.isAncestorOf places beneath it.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.tree.NodeUtils;

class TaskFilterImpl extends AbstractCurveFilter {

  private final Task task;
  private final boolean testAncestors;

  TaskFilterImpl(Task tsk) {
    super(tsk);
    this.task = tsk;
    // Decided once here because the task field is final; a UniqueTask matches only itself.
    this.testAncestors = !(this.task instanceof UniqueTask);
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    Task st = pa.getTaskAllocation().getTask();
    if (st.equals(this.task)) {
      return true;
    }
    if (this.testAncestors && NodeUtils.isAncestorOf(this.task, st)) {
      return true;
    }
    return false;
  }
}
