package com.teldenex.commons.enums;

/**
 * Task ordering tried by one pass of the multi-pass scheduler. The names are persisted.
 */
public enum TaskPriority {
	HIGHEST_USER_PRIORITY, GOALS
}
