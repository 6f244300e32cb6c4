/*
 * Contract for predicates that accept or reject a task.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.IFilter;

public interface TaskFilter extends IFilter<Task> {
    public boolean filter(Task task);
}
