package com.teldenex.commons.msproject.in;

/**
 * Whether an imported resource takes its contract dates from the MS Project file (FULL) or is left as it is (NONE).
 */
public enum ResourceAvailability {
	FULL, NONE
}
