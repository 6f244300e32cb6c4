package com.teldenex.services.core.validation;

import com.teldenex.biz.command.Command;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;

import org.joda.time.Interval;

/**
 * The Interface TaskValidator.
 */
public interface TaskValidator {
	
	/** The Enum IMPOSSIBLE_VALIDATION. */
	enum IMPOSSIBLE_VALIDATION {
		/**
		 * Names match allocation statuses that ScheduledTaskValidator does not validate: ACHIEVED
		 * never, INCOMPLETE only when an interval is given.
		 */
		ACHIEVED,
		INCOMPLETE
	}
	
	
	/**
	 * Validate.
	 * 
	 * @param task the task
	 * @return the validation report
	 */
	ValidationReport validate(Task task) throws ValidationException;
	
	
	/**
	 * Validate.
	 * 
	 * @param task the task
	 * @param interval the interval
	 * @return the validation report
	 */
	ValidationReport validate(Task task, Interval interval) throws ValidationException;
	
	
	/**
	 * Devalidate a PMO.
	 * 
	 * @param task the task
	 * 
	 * @return the number of validation blocks deleted.
	 */
	int devalidate(Task task) throws ValidationException;	
	
	
	/**
	 * Devalidate a period of a PMO.
	 * 
	 * @param task the task
	 * @param interval the interval
	 * 
	 * @return the number of validation blocks deleted.
	 */	
	int devalidate(Task task, Interval interval) throws ValidationException;
	
	
	/**
	 * Gets the validation rate.
	 * 
	 * @param task the task
	 * 
	 * @return the validation rate
	 */
	double getValidationRate(Task task);
	
	
	/**
	 * Checks if is completely validated.
	 *
	 * @param task the task
	 * @return true, if is completely validated
	 */
	boolean isCompletelyValidated(Task task);

	
	/**
	 * Checks if is partially validated.
	 *
	 * @param task the task
	 * @return true, if is partially validated
	 */
	boolean isPartiallyValidated(Task task);
	
	
	/**
	 * Checks if is devalidation possible.
	 *
	 * @param task the task
	 * @return true, if is devalidation possible
	 */
	boolean isDevalidationPossible(Task task);

	/**
	 * Checks if is devalidation possible.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @return true, if is devalidation possible
	 */
	boolean isDevalidationPossible(Task task, Interval interval);	
	
	
	/**
	 * Creates the validation command.
	 *
	 * @param task the task
	 * @param interval the interval
	 * @return the command
	 */
	Command createValidationCommand(Task task, Interval interval);
}
