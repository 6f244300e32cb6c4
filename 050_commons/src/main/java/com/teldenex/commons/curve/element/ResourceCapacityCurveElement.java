package com.teldenex.commons.curve.element;

/**
 * The components a resource capacity curve may be built from.
 */
public enum ResourceCapacityCurveElement {
	QUANTITY, SCHEDULES, EXCEPTIONS, COEFFICIENTS, VALIDATION;
}
