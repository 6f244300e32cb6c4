/*
 * Scheduling activity for a group link task that reports the GROUP_LINK type and adds nothing when
 * results are populated.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.services.core.planner.result.ActivityAllocation;
import com.teldenex.services.core.tree.NodeUtils;

class GroupLinkActivity extends Activity {

  GroupLinkActivity(GroupLinkTask ficTask, SchedulingModel model) {
    super(ficTask, model);
  }

  @Override
  protected TypeTask getType() {
    return TypeTask.GROUP_LINK;
  }

  @Override
  protected Path getPath(UniqueTask tsk) {
    // The path is the parent's index path with this task's own index appended.
    GroupLinkTask ft = (GroupLinkTask)tsk;
    Path path = new Path(NodeUtils.getIndexPath(ft.getParent()));
    return path.append(ft.getIndex());
  }
  
  @Override
  public void populateResults(ITaskScheduler scheduler, ActivityAllocation allocation) {}
}
