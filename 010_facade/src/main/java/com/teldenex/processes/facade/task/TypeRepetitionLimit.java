/*
 * The value ITaskProcess.getTypeRepetitionLimit returns; NONE is one of the options.
 */
package com.teldenex.processes.facade.task;

public enum TypeRepetitionLimit {
	
	NUMBER_OF_REPETITION, 
	LOAD, 
	DATE,
	NONE

}
