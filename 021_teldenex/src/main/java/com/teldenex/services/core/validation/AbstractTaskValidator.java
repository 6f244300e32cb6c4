/*
 * Both one-argument methods here hand off to the interval forms with a null interval. Each
 * subclass then decides what a missing interval means.
 */
package com.teldenex.services.core.validation;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;

/**
 * The Class AbstractTaskValidator.
 */
abstract class AbstractTaskValidator implements TaskValidator {


	@Override
	public int devalidate(Task task) throws ValidationException {
		return devalidate(task, null);
	}

	@Override
	public ValidationReport validate(Task task) throws ValidationException {
		return validate(task, null);
	}


}
