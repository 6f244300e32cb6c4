/*
 * Extends the 3.4 context tag with a validation cluster. addValidationCluster links the cluster
 * and the context both ways. post runs after the base post and clears the validated allocations of
 * validated single tasks when the cluster exists but holds no blocks.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;

public class ContextTag extends com.teldenex.services.core.data.xml.tag.v3_4.description.ContextTag {

  public ContextTag(ModelObject mo) {
    super(mo);
  }

  public ContextTag() {
    super();
  }

  public void addValidationCluster(AllocationClusterTag tag) {
    if (context == null) {
      return;
    }

    try {
      context.setValidationCluster(tag.getInnerObject());
      tag.getInnerObject().setContext(context);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  @Override
  public void post() {
    super.post();
    if (context == null) {
      return;
    }

    AllocationCluster cluster = context.getValidationCluster();
    // if the validation cluster has no block at all, remove the validation of all validated tasks
    if (cluster == null || !cluster.getBlocks().isEmpty()) {
      return;
    }


    for (Task task : context.getTasks()) {
      if (task instanceof SingleTask && task.isValidated()) {
        SingleTask ut = (SingleTask) task;

        try {
          logger.warn("Removing validation for task " + ut);
          // A failure on one task is reported and the loop goes on to the next task.
          new LoopDeletion(ut.getValidatedAllocation()).process();
        } catch (CoreException e) {
          DigesterContext.getInstance().error(e);
        }
      }
    }
  }
}
