/*
 * Keeps free and in-use IntervalDaySchedule instances in two linked lists, creating zeroed ones
 * when the free list is empty and resetting each through restoreValue when clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalDaySchedule;

import java.util.LinkedList;

public class PoolIntervalDaySchedule extends AbstractPoolObject<IntervalDaySchedule>{

	
	/**
	 * Constructor
	 *
	 */
	public PoolIntervalDaySchedule(){
		free= new LinkedList<IntervalDaySchedule>();
	 	locked = new LinkedList<IntervalDaySchedule>();
	}
	
	
    
    /**
     * Création d'un nouvel objet
     *
     * @return
     */
	@Override
	public IntervalDaySchedule createNewObject() {
		IntervalDaySchedule interval=null;
		// Begin, end and quantity start at zero; the factory sets all three before handing the
		// object out.
		interval= new IntervalDaySchedule(0,0,0);		
		return interval;
	}

	/**
	 * restauration d'un objet
	 */
	@Override
	protected void restoreValue(IntervalDaySchedule interval) {
		interval.restoreValue();		
	}
}
