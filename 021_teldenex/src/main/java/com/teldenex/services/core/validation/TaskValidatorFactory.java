package com.teldenex.services.core.validation;

import com.teldenex.services.core.planner.TaskScheduler;

/**
 * A factory for creating TaskValidator objects.
 */
public class TaskValidatorFactory {

	/**
	 * Creates a new TaskValidator object.
	 *
	 * @param scheduler the scheduler
	 * @return the task validator
	 */
	public static TaskValidator createTaskValidator(TaskScheduler scheduler) {
		// This validator validates and devalidates using the scheduler's results.
		return new ScheduledTaskValidator(scheduler);
	}
	
	/**
	 * Creates a new TaskValidator object.
	 *
	 * @return the task validator
	 */
	public static TaskValidator createTaskValidator() {
		// The validator without a scheduler only devalidates. Its validate and
		// createValidationCommand throw UnsupportedOperationException.
		return new DescriptionTaskValidator();
	}	
	
}
