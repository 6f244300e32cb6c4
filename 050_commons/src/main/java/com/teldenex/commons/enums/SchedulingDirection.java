package com.teldenex.commons.enums;

/**
 * Direction in which a task is scheduled. The names are persisted.
 */
public enum SchedulingDirection {
	FORWARD, BACKWARD
}
