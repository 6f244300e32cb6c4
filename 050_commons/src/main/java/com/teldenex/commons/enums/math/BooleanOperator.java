package com.teldenex.commons.enums.math;

/**
 * How several filters are combined.
 */
public enum BooleanOperator {
	AND, OR
}
