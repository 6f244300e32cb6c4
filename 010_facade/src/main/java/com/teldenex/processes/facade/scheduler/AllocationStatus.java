/*
 * Outcome codes that the ITaskProcess setters accept for a task's allocation status or a project's
 * allocation status.
 */
package com.teldenex.processes.facade.scheduler;

public enum  AllocationStatus {
	NONE, 
	NOSTART_NO_RESOURCE,
	NOSTART_LINK_CONSTRAINT, 
	FULL,
	PARTIAL,
	ERROR,
	OUT_OF_PLANNING,
	OUT_OF_MARGIN,
	NO_REQUIREMENT,
	NO_PERMANENT_RESOURCE
}
