/*
 * Keeps free and in-use ScheduleDayProfile instances in two linked lists, like the other pools,
 * but also holds the FactoryPoolObject and granularity it was built with. These stored values let
 * restoreValue rebuild each day as soon as clearAll frees it.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.schedule.ScheduleDayProfile;

import java.util.LinkedList;

public class PoolScheduleDay extends AbstractPoolObject<ScheduleDayProfile>{
    
	
	
	/**
	 * Constructor
	 * 
	 * @param factoryPoolObject
	 * @param lengthGranularity
	 */
	public PoolScheduleDay (FactoryPoolObject factoryPoolObject,long lengthGranularity){		
		free= new LinkedList<ScheduleDayProfile>();
	 	locked = new LinkedList<ScheduleDayProfile>();
		this.factoryPoolObject=factoryPoolObject;
		this.lengthGranularity=lengthGranularity;
	}
	
    /**
     * Creation d un nouveau ScheduleDayProfile
     *
     * @return
     */
	@Override
	public ScheduleDayProfile createNewObject() {
		ScheduleDayProfile scheduleDay=null;
		// Built without arguments; the factory sets the client schedule and day interval and calls
		// createScheduleDay before returning it.
		scheduleDay = new ScheduleDayProfile();		
		return scheduleDay;
	}

	
	
	@Override
	protected void restoreValue(ScheduleDayProfile scheduleDay) {		
		// Restoring alone is not enough here: the day is rebuilt right after with the stored pool
		// object and granularity, and the factory then rebuilds it again with the values of the
		// next request.
		scheduleDay.restoreValue();
		scheduleDay.createScheduleDay(factoryPoolObject,lengthGranularity);
	}

	
	/**
	 * Assigned once in the constructor and read only by restoreValue, apart from the granularity
	 * getter.
	 */
	private FactoryPoolObject factoryPoolObject=null;
	private long lengthGranularity=0;
	/**
	 * @return the lengthGranularity
	 */
	public long getLengthGranularity() {
		return lengthGranularity;
	}

}
