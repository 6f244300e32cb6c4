/*
 * Three requirement faults, each pairing a fixed severity with a fixed message text; two are
 * errors, while the coverage shortfall is only a warning.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Faults found when validating a requirement.
 */
public enum RequirementError implements ErrorMessage {
	INVALID_RESOURCES_MAX(Level.ERROR, "The required quantity must be greater than zero"),
	NO_MATCHING_RESOURCE(Level.ERROR, "No resource matches the requirement"),
	INSUFFICIENT_RESOURCE_QUANTITY(Level.WARNING, "The matching resources do not cover the required quantity");

	/**
	 * Both fields are set once by the constructor and read back through the ErrorMessage getters.
	 */
	private final Level level;
	private final String message;

	private RequirementError(Level level, String message) {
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
