package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * Faults found when validating scheduling options. No constant is named by the code yet.
 */
public enum SchedulingOptionsError implements ErrorMessage {
	;

	private final Level level;
	private final String message;

	private SchedulingOptionsError(Level level, String message) {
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
