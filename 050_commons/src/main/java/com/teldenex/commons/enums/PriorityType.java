package com.teldenex.commons.enums;

/**
 * Keys used to order tasks when scheduling. The names are persisted.
 */
public enum PriorityType {
	EARLIEST_START_DATE,
	MARGIN,
	NAME,
	PROCESSING_TIME,
	USER,
	IN_PROGRESS
}
