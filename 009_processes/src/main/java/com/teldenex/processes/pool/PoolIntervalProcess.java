/*
 * Keeps free and in-use IntervalProcess instances in two linked lists, creating zeroed ones when
 * none is free and resetting each through restoreValue when clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalProcess;

import java.util.LinkedList;

public class PoolIntervalProcess extends AbstractPoolObject<IntervalProcess>{

	
	/**
	 * Constructor
	 *
	 */
	public PoolIntervalProcess(){
		free= new LinkedList<IntervalProcess>();
	 	locked = new LinkedList<IntervalProcess>();
	}
	
	
    
    /**
     * Création d'un nouvel Objet IntervalProcess
     *
     * @return
     */
	@Override
	public IntervalProcess createNewObject() {
		IntervalProcess interval=null;
		// Both bounds start at zero; FactoryIntervalProcess assigns them before returning the
		// object.
		interval= new IntervalProcess(0,0);		
		return interval;
	}

	/**
	 * restauration d'une IntervalProcess
	 * 
	 * @param interval
	 */
	@Override
	protected void restoreValue(IntervalProcess interval) {
		interval.restoreValue();		
	}
}
