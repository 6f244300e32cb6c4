/*
 * Pool of ChoiceElemCombination objects. getObject reuses a free instance or builds one here.
 * cleanAll resets each handed-out instance through restoreValue and returns it to the free list.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.combinatory.ChoiceElemCombination;

import java.util.LinkedList;

public class PoolChoiceElemCombination extends AbstractPoolObject<ChoiceElemCombination>{

    // Constructeur
	public PoolChoiceElemCombination() {
      super();
      free = new LinkedList<ChoiceElemCombination>();
      locked = new LinkedList<ChoiceElemCombination>();
    }

    /**
	 * Creation d'un nouveau ChoiceElemCombination.
	 */
	protected ChoiceElemCombination createNewObject() {
		ChoiceElemCombination result = null;
		result = new ChoiceElemCombination();
		return result;
	} // fin createNewObject

	/**
	 * Réinitialisation des valeurs de ChoiceElemCombination.
	 */
	protected void restoreValue(ChoiceElemCombination o) {
		// A null entry is not reset, but cleanAll still moves it to the free list.
		if (o != null) 
			o.restoreValue();
	}
	
} // fin classe PoolChoiceElemCombination
