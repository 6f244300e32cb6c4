package com.teldenex.commons.msproject.in;

/**
 * How the achievement of an imported task is recorded: not at all, as an initial achievement, as progression, or by reducing the duration to what remains.
 */
public enum TaskAchievement {
	NONE, INITIAL_ACHIEVEMENT, PROGRESSION, REMAINING_DURATION
}
