package com.teldenex.commons.enums;

/**
 * Kind of planning a result comes from.
 */
public enum SchedulingMode {
	INFINITE_CAPACITY, EARLY_START, RESET_CAPACITY, BASE
}
