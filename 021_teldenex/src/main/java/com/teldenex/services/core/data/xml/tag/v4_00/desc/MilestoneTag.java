/*
 * Wraps a Milestone as a UniqueTaskTag, keeping it in its own stask field and in the inherited
 * task field, and links a validated task allocation to it.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class MilestoneTag extends UniqueTaskTag {
  protected Milestone stask;

  public MilestoneTag(final ModelObject mo) {
    stask = (Milestone) mo;
    task = stask;
    DigesterContext.getInstance().objectCreated(stask);
  }

  @Override
  public Milestone getInnerTask() {
    return stask;
  }

  public void setDuration(final double d) {
    if (stask == null) {
      return;
    }
  }

  public void addValidatedAllocation(final TaskAllocationTag tag) {
    if (stask == null) {
      return;
    }
    
    try {
      // The allocation is set on the milestone and the milestone on the allocation, so each refers
      // to the other.
      stask.setValidatedAllocation(tag.getTaskAllocation());
      tag.getTaskAllocation().setTask(stask);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
