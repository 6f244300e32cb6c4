/*
 * Ordinal positions FIRST to FOURTH, with UNDEFINED and OUT alongside them.
 */
package com.teldenex.processes.facade.task;

public enum TaskPositionStatus {

	UNDEFINED,
	FIRST,
	SECOND,
	THIRD,
	FOURTH,
	OUT
}
