package com.teldenex.commons.enums;

/**
 * Outcome of the scheduling of one task allocation.
 */
public enum AllocationStatus {
	COMPLETE,
	INCOMPLETE,
	BROKEN_LACK_RESOURCES,
	BROKEN_UNCOMPLETE_PREDECESSOR,
	NO_REQUIREMENTS,
	ACHIEVED,
	ERROR
}
