/*
 * Extends the task output with the task's profile allocations. It names the element "task" and
 * lets the parent write times, status, id and children. It then appends an "allocations" wrapper
 * holding one factory-made tag for each profile allocation.
 */
package com.teldenex.services.core.data.xml.outer.results.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.IODataType;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions;
import com.teldenex.services.core.planner.ResourceScheduler;

import java.util.List;

public class SingleTaskAllocationTag extends TaskAllocationTag
{

  @Override
  protected void setData(Task task, XMLOuterResultsOptions options, ResourceScheduler scheduler)
  {
    setTagName("task");
    super.setData(task, options, scheduler);

    TaskAllocation alloc = scheduler.getTaskAllocation(task);

    /** Either a real resource is assigned or a defined profile */
    List<ProfileAllocation> allocations = alloc.getProfileAllocations();
    // The wrapper is written only when there is at least one allocation, so a task without any
    // gets no empty allocations element.
    if (!allocations.isEmpty())
    {
      XMLTag tag = new XMLTag("allocations");
      addSubTag(tag);

      for (ProfileAllocation pa : allocations)
      {
        tag.addSubTag(
            IODataType.XML_OUTER_RESULTS.createTag(pa, options, scheduler));
      }
    }
  }
}
