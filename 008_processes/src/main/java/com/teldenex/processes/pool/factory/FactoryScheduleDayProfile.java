/*
 * Builds ScheduleDayProfile objects from a client list of IInterval and a day IntervalWork, then
 * has each one convert itself through createScheduleDay using the shared FactoryPoolObject and a
 * length granularity. Instances come from a PoolScheduleDay, or from the constructor once
 * terminate() has nulled the pool.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.main.PoolScheduleDay;
import com.teldenex.processes.schedule.ScheduleDayProfile;

import java.util.List;

public class FactoryScheduleDayProfile extends AbstractFactoryObject <ScheduleDayProfile>{
	
	/**
	 * @description default factory initiator.
	 * The pool receives the factories and the granularity used to transform the list to a profile.
	 * 
	 */
	public FactoryScheduleDayProfile (FactoryPoolObject factoryPoolObject, long lengthGranularity) {
		pool = new PoolScheduleDay(factoryPoolObject, lengthGranularity);
	}
	
	public ScheduleDayProfile getNewScheduleDayProfile(List<IInterval> clientScheduleDay, IntervalWork dayInterval, FactoryPoolObject factoryPoolObject, long lengthGranularity) {
		ScheduleDayProfile scheduleDay = null;
		if (pool != null) {
			scheduleDay = pool.getObject();
			scheduleDay.setClientScheduleDay(clientScheduleDay);
			scheduleDay.setDayInterval(dayInterval);
			// The client list and day interval must be set before this call, and it uses the
			// factory and granularity passed to this method, not those given to the pool.
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		} else {
			scheduleDay = new ScheduleDayProfile(clientScheduleDay, dayInterval);
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		}
		return scheduleDay;
	}
	
}
