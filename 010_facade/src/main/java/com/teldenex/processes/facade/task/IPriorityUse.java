/*
 * Two values, CONTINUOUS and DISCRETE, named for the way a priority is used.
 */
package com.teldenex.processes.facade.task;

public enum IPriorityUse {
	
	CONTINUOUS,
	DISCRETE;

}
