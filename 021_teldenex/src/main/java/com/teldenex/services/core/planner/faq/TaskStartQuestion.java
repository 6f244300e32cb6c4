/*
 * Asks whether a task should start on a given day, passing the TASK_NOT_STARTED goal and a one-day
 * interval to the diagnostic processes. A container task is represented there by its starting
 * task, and any other task by itself. The validate method rejects the question when the task is
 * over or unplanned, when its planned end is before the day, or when the day falls inside its
 * planned interval.
 */
package com.teldenex.services.core.planner.faq;

import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.IResourceScheduler;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Is a given task supposed to start on a given day?
 * 
 * 
 */
public class TaskStartQuestion extends Question {

	private final Task task;
	private final DateMidnight day;

	/**
	 * @param task
	 * @param day
	 *            the day to test whether the task should start
	 */
	public TaskStartQuestion(Task task, DateMidnight day) {
		this.task = task;
		this.day = day;
	}

	public Task getTask() {
		return task;
	}

	public DateMidnight getDay() {
		return day;
	}

	@Override
	public DiagnosticGoal getProcessesGoal() {
		return DiagnosticGoal.TASK_NOT_STARTED;
	}

	@Override
	public Interval getProcessesInterval() {
		return new Interval(day, day.plusDays(1));
	}

	@Override
	public UniqueTask getProcessesTask() {
		if (task instanceof TaskContainer) {
			return ((TaskContainer) task).getStartingTask();
		} else {
			// A task that is not a container must be a UniqueTask here, or the cast throws
			// ClassCastException.
			return (UniqueTask) task;
		}
	}

	@Override
	public QuestionValidationError validate(IResourceScheduler scheduler) {
		QuestionValidationError error = validateStatus(scheduler, task);
		if (error != QuestionValidationError.NO_ERROR)
			return error;
		// validateStatus has already returned TASK_NOT_PLANNED when this allocation is null, so it
		// can be used directly here.
		TaskAllocation ta = scheduler.getTaskAllocation(task);
		if (ta.getEndDate().isBefore(day)) {
			return QuestionValidationError.TASK_OVER;
		} else if (ta.getInterval().contains(day)) {
			return QuestionValidationError.TASK_IN_PROGRESS;
		}
		return QuestionValidationError.NO_ERROR;
	}

}
