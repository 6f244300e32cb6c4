/*
 * Declares a task that is also a task filter, with two task counts and a settable stored duration.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.filter.TaskFilter;

import org.joda.time.Duration;

public interface TaskGroup extends Task, TaskFilter
{
	int getTaskCount();

	int getSingleTaskCount();

	Duration getStoredDuration();

	void setStoredDuration(Duration duration);
}
