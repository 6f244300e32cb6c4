/*
 * Five scheme values, one of which ISchedulerProcess.getTypeScheme returns.
 */
package com.teldenex.processes.facade.scheduler;

public enum ITypeScheme {
	
	MANUAL,
	CHRONOLOGICAL,
	DOWNWARD,
	INFINITE_CAPACITY,
	DIAGNOSTIC;
}
