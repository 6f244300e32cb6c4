/*
 * Keeps free and in-use IntervalWorkProfile instances in two linked lists, creating zeroed ones
 * when needed and resetting each through restoreValue when clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalWorkProfile;

import java.util.LinkedList;

public class PoolIntervalWorkProfile extends AbstractPoolObject<IntervalWorkProfile>{
    
	
	
	/**
	 * Constructor
	 * 
	 */
	public PoolIntervalWorkProfile(){
		free= new LinkedList<IntervalWorkProfile>();
	 	locked = new LinkedList<IntervalWorkProfile>();
	}
	
	
	
    /**
     * Création d'un nouvel objet
     *
     * @return
     */
	@Override
	public IntervalWorkProfile createNewObject() {
		IntervalWorkProfile interval=null;
		// Span and quantity start at zero; the factory then sets begin, end, quantity and initial
		// quantity.
		interval= new IntervalWorkProfile(0,0,0);		
		return interval;
	}

	/**
	 * restauration d'un objet
	 * 
	 * @param interval
	 */
	@Override
	protected void restoreValue(IntervalWorkProfile interval) {
		interval.restoreValue();		
	}
}
