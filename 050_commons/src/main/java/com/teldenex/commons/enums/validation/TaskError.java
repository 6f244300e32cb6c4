/*
 * A single task fault at ERROR level, giving its fixed text and severity through the ErrorMessage
 * interface; neither value changes after class initialisation.
 */
package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Faults found when validating a task.
 */
public enum TaskError implements ErrorMessage {
	INVALID_DURATION(Level.ERROR, "The task has no duration");

	private final Level level;
	private final String message;

	private TaskError(Level level, String message) {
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
