/*
 * Keeps free and in-use IntervalAssignment instances in two linked lists, creating blank ones on
 * demand and resetting each through restoreValue when clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalAssignment;

import java.util.LinkedList;

public class PoolIntervalAssignment extends AbstractPoolObject<IntervalAssignment>{
    
	
	/**
	 * Constructor
	 *
	 */
	public PoolIntervalAssignment(){
		free= new LinkedList<IntervalAssignment>();
	 	locked = new LinkedList<IntervalAssignment>();
	}
	
	
    /**
     * Création d'un nouvel objet
     *
     * @return
     */
    @Override
	public IntervalAssignment createNewObject() {
		IntervalAssignment interval=null;
		interval= new IntervalAssignment();		
		return interval;
	}

	
	@Override
	protected void restoreValue(IntervalAssignment interval) {
		// Called by cleanAll just before the instance joins the free list.
		interval.restoreValue();		
	}
	
}
