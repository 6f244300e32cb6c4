package com.teldenex.processes.pool.factory;

import com.teldenex.processes.combinatory.ChoiceElemCombination;
import com.teldenex.processes.facade.task.TypeTask;

/**
 * @description this class was take the creation of objects instance of the class ChoiceElemCombination.
 * No pool is used for this type of object, each call creates a new instance.
 * 
 */
public class FactoryChoiceElemCombination extends AbstractFactoryObject <ChoiceElemCombination>{
	
	/**
	 * The pool stays null for this factory, so terminate, clearAll and getPoolSize do nothing here
	 * and getPoolSize gives 0.
	 */
	public ChoiceElemCombination getNewChoiceElemCombination(TypeTask typeTask, boolean completed) {
		ChoiceElemCombination result = null;
		result = new ChoiceElemCombination(typeTask, completed);
		return result;
	}
}
