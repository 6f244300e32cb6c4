package com.teldenex.commons.rules;

/**
 * A breach of a validation rule, found by a check; it tells what is wrong through its message.
 */
public abstract class ValidationFault {

	private final String message;

	ValidationFault(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
