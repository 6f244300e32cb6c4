package com.teldenex.commons.enums;

/**
 * Overall outcome of a scheduling run.
 */
public enum SchedulingStatus {
	UNSCHEDULED, SUCCESS, MARGIN_ERROR, UNKNOWN
}
