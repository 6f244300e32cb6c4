/*
 * Fills in a TaskValidation supplied by the caller from XML attributes: six setters parse start,
 * end, early and late dates with the context's time converter, and setStatus maps text to an
 * AllocationStatus. The constructor reports the object to DigesterContext.objectCreated, and
 * MilestoneTag and SingleTaskTag read it through getTaskAllocation to make it a task's validated
 * allocation. Each setter returns early when no object was given and reports CoreException
 * failures to DigesterContext instead of throwing.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public class TaskAllocationTag extends XMLTag {

  /**
   * Fixed at construction; every setter tests it for null before use.
   */
  private final TaskValidation alloc;

  public TaskAllocationTag(ModelObject allocation) {
		// Casting null yields null, so a null argument gives a tag whose setters all return early.
		// A non-TaskValidation throws ClassCastException.
		alloc = (TaskValidation) allocation;
		DigesterContext.getInstance().objectCreated(alloc);
  }

  public void setStartDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      // A failed conversion skips the setter, leaving the start date as it was.
      alloc.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setEndDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      alloc.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setEarlyStartDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      alloc.setEarlyStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setEarlyEndDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      alloc.setEarlyEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setLateStartDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      alloc.setLateStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setLateEndDate(String value) {
    if (alloc == null) {
      return;
    }

    try {
      alloc.setLateEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  // format 3.5
  public void setStatus(String value) {
    if (alloc == null) {
      return;
    }
    try {
      // Only CoreException is caught, so other exceptions from AllocationStatus.valueOf leave this
      // method.
      alloc.setStatus(AllocationStatus.valueOf(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Package-private, so only tags in this package, such as MilestoneTag and SingleTaskTag, read
   * the wrapped object.
   */
  TaskValidation getTaskAllocation() {
    return alloc;
  }
}
