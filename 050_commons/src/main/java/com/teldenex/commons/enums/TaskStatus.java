package com.teldenex.commons.enums;

/**
 * Scheduling state a task or project is counted under in the results. The names are persisted.
 */
public enum TaskStatus {
	COMPLETE, INCOMPLETE, NOT_SCHEDULED, ACHIEVED
}
