/*
 * Keeps free and in-use IntervalWork instances in two linked lists, building blank ones when the
 * free list is empty and resetting each through restoreValue when clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalWork;

import java.util.LinkedList;

public class PoolIntervalWork extends AbstractPoolObject<IntervalWork>{
    
	
	
	/**
	 * Constructor
	 *
	 */
	public PoolIntervalWork(){
		free= new LinkedList<IntervalWork>();
	 	locked = new LinkedList<IntervalWork>();
	}
	
	
    
    /**
     * Création d'un nouvel Objet IntervalWork
     *
     * @return
     */
	@Override
	public IntervalWork createNewObject() {
		IntervalWork interval=null;
		interval= new IntervalWork();		
		return interval;
	}

	
	@Override
	protected void restoreValue(IntervalWork interval) {
		// Runs in cleanAll before the instance is added back to the free list.
		interval.restoreValue();		
	}
}
