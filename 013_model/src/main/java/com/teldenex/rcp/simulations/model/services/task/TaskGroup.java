/*
 * Declares a task that acts as a task filter, counts its single tasks, keeps a stored duration and
 * can be copied as an instance or a template typed as TaskGroup; it restates the constraint date
 * accessors of Task with @Override.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface TaskGroup extends Task, TaskFilter {

	long getSingleTaskCount();

	TaskGroup createInstance() throws ModelException;
	TaskGroup createTemplate() throws ModelException;
	void setStoredDuration(Duration duration) throws ModelException;
	Duration getStoredDuration();
	@Override
	DateTime getConstraintDate(DateConstraint constraint);
	@Override
	void setConstraintDate(DateConstraint ctype, DateTime date) throws ModelException, ValidationException;
}
