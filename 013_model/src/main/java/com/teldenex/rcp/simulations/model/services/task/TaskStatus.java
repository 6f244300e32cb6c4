/*
 * The two states a task can be in: running or achieved.
 */
package com.teldenex.rcp.simulations.model.services.task;

public enum TaskStatus {
	RUNNING,
	ACHIEVED
}
