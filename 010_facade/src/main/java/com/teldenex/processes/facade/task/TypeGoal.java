/*
 * Keys of the goal maps that IProject and ITaskProcess return.
 */
package com.teldenex.processes.facade.task;

public enum TypeGoal {

	DATE,
	DURATION,
	UNDEFINED
}
