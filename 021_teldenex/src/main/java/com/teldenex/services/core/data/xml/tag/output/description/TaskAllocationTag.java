/*
 * Writes a planner task validation as a flat element holding its id, its status and six time
 * attributes (start, end, late and early bounds). All the times are formatted by the context's
 * time converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class TaskAllocationTag extends XMLTag {

    public TaskAllocationTag(TaskValidation alloc) {
        this(alloc, null);
    }

    /**
     * A null name falls back to "task-allocation", and that is the path the one-argument
     * constructor takes.
     */
    public TaskAllocationTag(TaskValidation alloc, String name) {
        if (name == null)
            setTagName("task-allocation");
        else
            setTagName(name);
        BidiConvertor<DateTime, String> conv = DigesterContext.getDataConverter().getTimeConverter();
        setAttribute("id", alloc.getId());
        // Unlike the results TaskAllocationTag, these dates are not null-checked; each is passed
        // to the converter as is.
        setAttribute("startDate", conv.to(alloc.getStartDate()));
        setAttribute("endDate", conv.to(alloc.getEndDate()));
        setAttribute("lateStartDate", conv.to(alloc.getLateStartDate()));
        setAttribute("lateEndDate", conv.to(alloc.getLateEndDate()));
        setAttribute("earlyStartDate", conv.to(alloc.getEarlyStartDate()));
        setAttribute("earlyEndDate", conv.to(alloc.getEarlyEndDate()));
        setAttribute("status", alloc.getStatus().toString());
    }
}
