/*
 * Supplies ChoiceElemCombination instances from a PoolChoiceElemCombination while the pool exists,
 * and builds each one with its constructor once terminate has set the pool to null.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.combinatory.ChoiceElemCombination;
import com.teldenex.processes.facade.task.TypeTask;

public class FactoryChoiceElemCombination extends AbstractFactoryObject<ChoiceElemCombination>{
    
	
	/**
	 * Constructor
	 *
	 */
	public FactoryChoiceElemCombination(){
		pool=new PoolChoiceElemCombination();
	}
	
	
	
	/**
	 * Création d'un nouveau ChoiceElemCombination
	 *
	 * @param typeTask
	 * @param completed
	 * @return
	 */
	public ChoiceElemCombination getNewChoiceElemCombination(TypeTask typeTask,boolean completed){
		ChoiceElemCombination result=null;
		
		// The pooled instance may be a blank new one or one restored by an earlier clearAll, so
		// the task type and completion flag are always assigned.
		if (pool!=null){
			result=pool.getObject();
			result.setTypeTask(typeTask);
			result.setCompleted(completed);
		}		
		else result= new ChoiceElemCombination(typeTask,completed);
		
		return result;
	}
}
