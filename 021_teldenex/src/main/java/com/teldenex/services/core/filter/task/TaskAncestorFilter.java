package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.tree.NodeUtils;

/**
 * This concrete filter returns true if the given container is an ancestor
 * of the filtered Task, as decided by NodeUtils.isAncestorOf.
 *
 */
public class TaskAncestorFilter implements TaskFilter {

    private final TaskContainer container;

    /**
     * The constructor is package-private, so instances come only from the factories in this
     * package.
     */
    TaskAncestorFilter(final TaskContainer tc) {
        this.container = tc;
    }

    public boolean filter(final Task task) {
        return NodeUtils.isAncestorOf(this.container, task);
    }

    public TaskContainer getFilter() {
        return container;
    }
}
