/*
 * Extends the 1.0 task group tag with stored and initial stored durations. Each is parsed from
 * text by the context's duration converter and set on the group, and a CoreException is reported
 * to DigesterContext rather than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class TaskGroupTag extends com.teldenex.services.core.data.xml.tag.v1_0.TaskGroupTag {

  /**
   * With no explicit super call, Java runs the base no-argument constructor.
   */
  public TaskGroupTag() {
  }

  public TaskGroupTag(ModelObject mo) {
    super(mo);
  }

  public TaskGroupTag(TaskGroup group) {
    super(group);
  }

  public void setStoredDuration(String duration) {
    if (group == null) {
      return;
    }

    try {
      group.setStoredDuration(DigesterContext.getDataConverter().getDurationConverter()
          .backTo(duration));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setInitialStoredDuration(String duration) {
    if (group == null) {
      return;
    }

    try {
      // Kept separate from the stored duration; a conversion failure leaves the initial value
      // unchanged.
      group.setInitialStoredDuration(DigesterContext.getDataConverter().getDurationConverter()
          .backTo(duration));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
