package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores the caller's task list itself, not a copy, so later changes to that list show through
 * getTasks.
 */
public class LinksFilter implements IFilter {
    private Task taskRoot = null;
    private List<Task> tasks;

    /**
     * Constructor
     * @param tasks the list of tasks for which we have to show links
     * @param taskRoot the task from which the addition has been made to the tasks involved in list above. If not specified (e.g. global view)
     * it will be null
     */
    public LinksFilter(List<Task> tasks, Task taskRoot) {
        this.tasks = new LinkedList<Task>();
        this.tasks = tasks;
        this.taskRoot = taskRoot;
    }

    public List<Task> getTasks() {
        return this.tasks;
    }

    /**
     * Return the root task from which user is currently working on (e.g. editing)
     * @return the root task from which user is currently working on (e.g. editing)
     */
    public Task getTaskRoot() {
        // Null when no root task was given, as in a global view.
        return this.taskRoot;
    }
}
