package com.teldenex.commons.curve.element;

/**
 * The components a task capacity (schedule) curve may be built from.
 */
public enum TaskCapacityCurveElement {
	SCHEDULES, EXCEPTIONS;
}
