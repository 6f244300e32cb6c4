/*
 * Extends the 1.1 milestone tag so a nested TaskAllocationTag becomes the milestone's validated
 * allocation, with the allocation pointing back to the task; CoreException failures are reported
 * to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class MilestoneTag extends com.teldenex.services.core.data.xml.tag.v1_1.MilestoneTag {

  public MilestoneTag() {
    super();
  }

  public MilestoneTag(ModelObject mo) {
    super(mo);
  }

  public void addValidatedAllocation(TaskAllocationTag tag) {
    if (stask == null) {
      return;
    }
    
    try {
      stask.setValidatedAllocation(tag.getTaskAllocation());
      tag.getTaskAllocation().setTask(stask);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
