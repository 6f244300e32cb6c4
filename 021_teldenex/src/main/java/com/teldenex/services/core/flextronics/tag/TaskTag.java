/*
 * Writes a project, group or task element with its id, name, target date and progress, adds the
 * scheduled start, end and load when the model has a scheduler, and nests its children's tags.
 * UniqueTaskTag builds on it.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;

import java.util.List;

/**
 * A project, task group or leaf task tag, containing 0 or more other tasks.
 * 
 */
class TaskTag extends XMLTag {

    /** @param name tag name: project, group or task */
    TaskTag(String name, Task task, Model model) {
        super();
        setTagName(name);

        setAttribute("id", model.getIndex(task));
        setAttribute("name", task.getName());
        // A missing target end date is written as an empty attribute rather than left out.
        setAttribute("target", task.getTargetEndDate() == null ? "" : Model.DATE_FORMAT.print(task.getTargetEndDate()));
        setAttribute("progress", task.getProgressRate().getValue());

        // Without a scheduler, the start, end and resourceLoad attributes are left out entirely.
        if (model.getScheduler() != null) {
            TaskAllocation ta = model.getScheduler().getTaskAllocation(task);
            setAttribute("start", Model.DATE_FORMAT.print(ta.getStartDate()));
            setAttribute("end", Model.DATE_FORMAT.print(ta.getEndDate()));

            // The filter here matches the task alone, so the load sums the allocation of every
            // resource on it, in days.
            Allocation sum = model.getScheduler()
                    .getAllocationCurve(AllocationNature.TASK, new CompositeCurveFilter(task))
                    .sum();

            setAttribute("resourceLoad", (double) sum.getVolume() / TimeUnit.DAY.length());
        }
        List<Task> children = task.getChildren();
        setAttribute("children", children.size());
        addSubTags(TagFactory.createTags(children, model));
    }
}
