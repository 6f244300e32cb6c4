package com.teldenex.commons.msproject.in;

/**
 * How the dates of the MS Project tasks are imported: NONE drops them.
 */
public enum TaskDates {
	NONE
}
