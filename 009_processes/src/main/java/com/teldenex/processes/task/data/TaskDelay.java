package com.teldenex.processes.task.data;

/**
 * Nothing assigns value, so getValue always returns 0.
 */
public class TaskDelay extends AbstractDelay {
	
	private long value = 0; // delai, si c'est un delai
	

	@Override
	public long getValue(){
		return value;
	}
	
}
