package com.teldenex.processes.combinatory;

/**
 * Element in combination
 * 
 */
public abstract class AbstractElemCombination {

	/**
	 * Holds no state; subclasses keep the data that restoreValue resets.
	 */
	public AbstractElemCombination(){
		
	}

	/**
	 * Restore the values in the instance
	 */
	public abstract void restoreValue();
}
