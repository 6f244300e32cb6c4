/*
 * Writes a task's scheduled result. It gives start and end from the scheduler's allocation, a
 * completed flag, the id, and a "children" wrapper with one tag per child task; projects also get
 * their dynamic field values. Each child is handed to the same outer-results factory that makes
 * the project tags, so child output depends on what that factory builds for a task.
 */
package com.teldenex.services.core.data.xml.outer.results.v1_0;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.IODataTag;
import com.teldenex.services.core.data.IODataType;
import com.teldenex.services.core.data.xml.CoreTag;
import com.teldenex.services.core.data.xml.convert.DataConverter;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions;
import com.teldenex.services.core.planner.ResourceScheduler;

import java.util.List;
import java.util.Set;

public class TaskAllocationTag extends IODataTag<Task, XMLOuterResultsOptions, ResourceScheduler>
{

  @Override
  protected void setData(Task task, XMLOuterResultsOptions options, ResourceScheduler scheduler)
  {
    TaskAllocation alloc = scheduler.getTaskAllocation(task);

    setAttribute("start", DataConverter.SIMPLE.getTimeConverter().to(alloc.getStartDate()));
    setAttribute("end", DataConverter.SIMPLE.getTimeConverter().to(alloc.getEndDate()));
    // This is true only for AllocationStatus.COMPLETE; any other status writes false.
    setAttribute("completed", alloc.getStatus() == AllocationStatus.COMPLETE);
    setAttribute("id", task, options.isReferencesUsed());

    List<Task> children = task.getChildren();
    // A leaf task gets no children wrapper.
    if (!children.isEmpty())
    {
      XMLTag tag = new XMLTag("children");
      addSubTag(tag);

      for (Task child : children)
        tag.addSubTag(IODataType.XML_OUTER_RESULTS.createTag(child, options, scheduler));
    }    

    if (task instanceof Project)
    {
      Set<? extends DynField> set = task.getDynFields();
      // Returning here skips only the dynamic-field block, which is the last step of the method.
      if (set.isEmpty())
        return;

      XMLTag tag = new XMLTag("dynamic-field-values");
      this.addSubTag(tag);

      for (DynField value : set)
      {
        CoreTag sub = new CoreTag("dynamic-field-value");
        sub.setAttribute("field", value.getField());
        sub.setAttribute("value", value.getValue());

        tag.addSubTag(sub);
        
      }
    }
  }
}
