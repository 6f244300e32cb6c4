/*
 * Two resource faults, each binding a Level to a fixed message; a zero quantity is only a warning
 * while inverted contract dates are an error.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Faults found when validating a resource.
 */
public enum ResourceError implements ErrorMessage {
	NULL_QUANTITY(Level.WARNING, "The resource quantity is zero"),
	INVALID_CONTRACT_DATES(Level.ERROR, "The contract end date must be after its start date");

	private final Level level;
	private final String message;

	private ResourceError(Level level, String message) {
		this.level = level;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public Level getLevel() {
		return level;
	}
}
