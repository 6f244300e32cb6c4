package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.requirement.RequirementFilter;
import com.teldenex.services.core.tree.NodeUtils;

/**
 * This Filter Adapter converts a RequirementFilter into a TaskFilter.
 * A Task is accepted when any Requirement of the SingleTasks obtained from
 * NodeUtils.getChildren for that Task is accepted by the underlying RequirementFilter.
 *
 */
public class TaskRequirementFilter implements TaskFilter {

    private final RequirementFilter filter;

    TaskRequirementFilter(final RequirementFilter f) {
        this.filter = f;
    }

    public boolean filter(final Task task) {
        // The loop stops at the first accepted requirement. A task with no SingleTasks found, or
        // none with requirements, is rejected.
        for (final SingleTask st : NodeUtils.getChildren(task, false, SingleTask.class)) {
            for (final Requirement req : st.getRequirements()) {
                if (filter.filter(req)) {
                    return true;
                }
            }
        }

        return false;
    }

    public ModelObject getFilter() {
        // return the item being filtered (and not the filter)
        return filter.getFilter();
    }

}
