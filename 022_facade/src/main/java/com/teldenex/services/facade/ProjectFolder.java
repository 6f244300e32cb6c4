/*
 * A task that also acts as a task filter and reports a task count.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.filter.TaskFilter;

public interface ProjectFolder extends Task, TaskFilter {
	public abstract int getTaskCount();
}
