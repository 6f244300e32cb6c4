/*
 * Keeps free and in-use ChoiceElemCombination instances in two linked lists, making blank
 * instances when none is free and resetting each one through its own restoreValue when clearAll
 * returns it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.combinatory.ChoiceElemCombination;

import java.util.LinkedList;

public class PoolChoiceElemCombination extends AbstractPoolObject<ChoiceElemCombination>{

	
	/**
	 * Constructor
	 *
	 */
	public PoolChoiceElemCombination(){
		free= new LinkedList<ChoiceElemCombination>();
	 	locked = new LinkedList<ChoiceElemCombination>();
	}
	
	
	  /**
	   * Création d'un nouvel objet
	   *
	   * @return
	   */
	  @Override
		protected ChoiceElemCombination createNewObject() {
		  ChoiceElemCombination result=null;
		  result= new ChoiceElemCombination();
		  return result;
		}
	  
	  
	  /**
	   *  restauration d'un objet
	   *
	   * @param object
	   */
	  @Override
	  protected void restoreValue(ChoiceElemCombination object){
		  // The null check lets cleanAll pass any entry of the locked list without failing.
		  if (object!=null) object.restoreValue();		  
	  }	
}
