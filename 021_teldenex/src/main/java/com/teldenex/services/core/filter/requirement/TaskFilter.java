/*
 * Matches requirements whose task lies under one fixed task in the task tree, as judged by
 * NodeUtils.isAncestorOf.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.tree.NodeUtils;

public class TaskFilter implements RequirementFilter {

    private final Task task;

    /**
     * Package-private, so instances come from code in this package such as the requirement filter
     * factory.
     */
    TaskFilter(Task tc) {
        task = tc;
    }

    @Override
    public boolean filter(AbstractRequirement req) {
        return NodeUtils.isAncestorOf(task, req.getTask());
    }

    @Override
    public Task getFilter() {
        return task;
    }


}
