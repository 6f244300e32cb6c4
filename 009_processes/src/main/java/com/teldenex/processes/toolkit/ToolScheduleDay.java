/*
 * Returns the day schedule of a work interval, building it on the first request and caching it on
 * that interval. When none is set yet, it takes the profile's client day schedule and passes it to
 * PoolObject with the interval, the pool factory and the granularity length. Storing the result
 * back on the interval lets later calls for the same interval reuse that object.
 */
package com.teldenex.processes.toolkit;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;

import java.util.List;

public abstract class ToolScheduleDay {
	public static ScheduleDayProfile getIntervalScheduleDay(IntervalWork intrvl, FactoryPoolObject factoryPoolObject, AbstractProfile profileAvailable, long lengthGranularity){
		List<IInterval> clientScheduleDay = null;
		ScheduleDayProfile scheduleDay = null;
		
		scheduleDay=intrvl.getScheduleDay();

		if(scheduleDay==null){	
			clientScheduleDay = profileAvailable.getClientScheduleDay();
			
			scheduleDay=PoolObject.getNewScheduleDayProfile(clientScheduleDay, intrvl, factoryPoolObject, lengthGranularity);

			intrvl.setScheduleDay(scheduleDay);
		}
		return scheduleDay;
	}
	
	
	
}
