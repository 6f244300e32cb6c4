package com.teldenex.commons.enums;

/**
 * What ends a recurrent task. The names are persisted.
 */
public enum RecurrenceLimitType {
	INTERVAL, OCCURRENCES, LOAD, DURATION
}
