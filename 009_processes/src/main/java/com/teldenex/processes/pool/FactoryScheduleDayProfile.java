/*
 * Supplies ScheduleDayProfile instances for a client day schedule and day interval, built through
 * createScheduleDay with the given pool object and granularity. Instances come from a
 * PoolScheduleDay, whose pool holds the pool object and granularity given at construction, or from
 * the two-argument constructor once terminate has set the pool to null.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.schedule.ScheduleDayProfile;

import java.util.List;

public class FactoryScheduleDayProfile extends AbstractFactoryObject<ScheduleDayProfile> {

	
	
	
	/**
	 * Constructor
	 *
	 */
	public  FactoryScheduleDayProfile (FactoryPoolObject factoryPoolObject,long lengthGranularity){
		 
		pool=new PoolScheduleDay(factoryPoolObject,lengthGranularity);
	     
	}
	
	
	
	
	
	/**
	 * Création d'une nouvelle ScheduleDay
	 *
	 * @param clientScheduleDay
	 * @param dayInterval
	 * @param factoryPoolObject
	 * @param lengthGranularity
	 * @return
	 */
	public ScheduleDayProfile getNewScheduleDayProfile(List<IInterval> clientScheduleDay,IntervalWork dayInterval,FactoryPoolObject factoryPoolObject,long lengthGranularity){
		ScheduleDayProfile scheduleDay=null;
        		
		if (pool!=null){
		   
			// A recycled day was already rebuilt by PoolScheduleDay.restoreValue with the pool's
			// stored settings; it is built again here after its client schedule and day interval
			// are set, so it reflects the new inputs and the values passed in.
			scheduleDay=pool.getObject();
			scheduleDay.setClientScheduleDay(clientScheduleDay);
			scheduleDay.setDayInterval(dayInterval);
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		
		}
		else {
			
			// Both branches end with createScheduleDay, which runs after the client schedule and
			// day interval are in place.
			scheduleDay=new ScheduleDayProfile(clientScheduleDay,dayInterval);
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		
		}
		
		return scheduleDay;
	}
}
