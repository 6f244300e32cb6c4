/*
 * Eight task kinds; ITask.getTypeTask returns one of them.
 */
package com.teldenex.processes.facade.task;

public enum TypeTask {
	
	VARIABLE_LOAD,
	FIXED_LOAD,
	FICTITIOUS,
	NOT_ACTIVATED,
	MILESTONE,
	VALIDATED,
	REPETITIVE,
	GROUP_LINK;

}
