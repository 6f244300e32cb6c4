package com.teldenex.commons.rules;

/**
 * A fault that forbids the change: the rule is broken.
 */
public class ValidationError extends ValidationFault {

	public ValidationError(ValidationRule rule) {
		super(rule.getMessage());
	}

	ValidationError(String message) {
		super(message);
	}
}
