/*
 * Writes one scheduled task allocation as "task-allocation". It records the task as a source
 * reference or an id according to refs, its status, start and end, and any early and late bounds.
 * It then adds a "profile-allocations" list built by ProfileAllocationTag with the same refs flag.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.data.context.DigesterContext;

public class TaskAllocationTag extends XMLTag {

    public TaskAllocationTag(TaskAllocation ta, boolean refs) {
        setTagName("task-allocation");
        // With refs true the task's source is written instead of its id, matching how
        // ProfileAllocationTag treats resources and requirements.
        setAttribute("task", refs? ta.getTask().getSource(): ta.getTask().getId());
        setAttribute("status", ta.getStatus());
        setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(ta.getStartDate()));
        setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(ta.getEndDate()));
        // Late and early bounds are optional and omitted when null, while start and end are always
        // written.
        if (ta.getLateStartDate() != null)
            setAttribute("lateStart", DigesterContext.getDataConverter().getTimeConverter().to(ta.getLateStartDate()));
        if (ta.getLateEndDate() != null)
            setAttribute("lateEnd", DigesterContext.getDataConverter().getTimeConverter().to(ta.getLateEndDate()));
        if (ta.getEarlyStartDate() != null)
            setAttribute("earlyStart", DigesterContext.getDataConverter().getTimeConverter().to(ta.getEarlyStartDate()));
        if (ta.getEarlyEndDate() != null)
            setAttribute("earlyEnd", DigesterContext.getDataConverter().getTimeConverter().to(ta.getEarlyEndDate()));
        // A task with no profile allocations gets no "profile-allocations" element.
        if (!ta.getProfileAllocations().isEmpty()) {
            XMLTag tag = new XMLTag("profile-allocations");
            for (ProfileAllocation pa : ta.getProfileAllocations())
                tag.addSubTag(new ProfileAllocationTag(pa, refs));
            addSubTag(tag);
        }
    }
}
