/*
 * Three configuration faults, all at ERROR level, each with a fixed message, read through the
 * ErrorMessage getters.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Faults found when validating a scheduling configuration.
 */
public enum SchedulingConfigurationError implements ErrorMessage {
	MISSING_UNIT(Level.ERROR, "No time unit is set"),
	MISSING_TASKS(Level.ERROR, "No task is selected"),
	INVALID_INTERVAL(Level.ERROR, "No scheduling interval is set");

	private final Level level;
	private final String message;

	/**
	 * Enum constructors are implicitly private; each constant passes its level and text here once,
	 * when the class is initialised.
	 */
	private SchedulingConfigurationError(Level level, String message) {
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
