/*
 * Base type for combination elements, which requires only a reset through restoreValue.
 */
package com.teldenex.processes.combinatory.task;

public abstract class AbstractElemTaskCombination {


	// Behaviour

	public abstract void restoreValue();
	
	

}
