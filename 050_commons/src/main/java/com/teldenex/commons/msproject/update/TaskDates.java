package com.teldenex.commons.msproject.update;

/**
 * What the update of an MS Project file writes for the tasks: their planned dates.
 */
public enum TaskDates {
	DATES
}
