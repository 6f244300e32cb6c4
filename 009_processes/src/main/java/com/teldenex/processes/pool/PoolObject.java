/*
 * Static entry points that build each pooled type through the matching factory of a
 * FactoryPoolObject. When the given FactoryPoolObject is null, each method prints the shared
 * message to standard output and builds the object with its constructor instead, so callers still
 * get an instance, just one that no pool tracks or recycles. On the pooled path, the factory
 * obtained from the getter must not be null, which holds only before FactoryPoolObject.terminate
 * has run. Only the work-profile method adds steps of its own after the object is obtained.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.combinatory.ChoiceElemCombination;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalDaySchedule;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Pools d'objects 
 * 
 *
 */
public final class PoolObject {

	/**
	 * Printed once on every call made without a FactoryPoolObject, marking an object built outside
	 * any pool.
	 */
	private static final String mess = "PoolObject null";
	
	 /**
	   * Création d'un nouvel ChoiceElemCombination
	   * 
	   * @param factoryPoolObject
	   * @param typeTask
	   * @param completed
	   * @return
	   */
	public static ChoiceElemCombination getNewChoiceElemCombination(FactoryPoolObject factoryPoolObject,TypeTask typeTask,boolean completed){
		 ChoiceElemCombination result=null;			
		 // The sub-factory itself falls back to the constructor if its own pool was dropped, so a
		 // non-null pool object alone does not guarantee reuse.
		 if (factoryPoolObject!=null) result=factoryPoolObject.getFactoryChoiceElemCombination().getNewChoiceElemCombination(typeTask, completed);
		 else {
			System.out.println(mess);
			result= new ChoiceElemCombination(typeTask,completed);
		 }
		return result;
	}
	
	
	
	/**
	 * Création d'un nouvel IntervalProcess
	 *
	 * @param factoryPoolObject
	 * @param begin
	 * @param end
	 * @return
	 */
	public static IntervalProcess getNewIntervalProcess(FactoryPoolObject factoryPoolObject,long begin,long end){
		IntervalProcess interval=null;
		
		// Same pattern as above: pooled through FactoryIntervalProcess, or built directly after
		// printing the message.
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalProcess().getNewIntervalProcess(begin, end);	
		else{
			System.out.println(mess);
			interval= new IntervalProcess(begin,end);
		}
		return interval;
	}
	
	
	/**
	 * Création d'un nouveau IntervalAssignment
	 *
	 * @param factoryPoolObject
	 * @param allocateStartDate
	 * @param allocateEndDate
	 * @param quantity
	 * @param task
	 * @param profileTarget
	 * @return
	 */
	public static IntervalAssignment getNewIntervalAssignment(FactoryPoolObject factoryPoolObject,long allocateStartDate,long allocateEndDate,double quantity,AbstractProcessTask task,AbstractProfile profileTarget){
		IntervalAssignment interval=null;
		
		// All five values are forwarded unchanged to the factory or to the constructor.
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalAssignment().getNewIntervalAssignment(allocateStartDate, allocateEndDate, quantity, task, profileTarget);
		else{
			System.out.println(mess);
			interval= new IntervalAssignment(allocateStartDate,allocateEndDate,quantity,task, profileTarget);
		}
		return interval;
	}
	
	
		
	/**
	 * Création d'un nouvel IntervalWork
	 *
	 * @param factoryPoolObject
	 * @param begin
	 * @param end
	 * @return
	 */
	public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject,long begin,long end){
		IntervalWork interval=null;
		// Through either path the work quantity and initial quantity end at zero, set by the
		// factory or taken from the two-argument constructor.
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end);	
		else {
			System.out.println(mess);
			interval= new IntervalWork(begin,end);
		}
		return interval;
	}
	
	
	
	
	
	
	/**
	 * Création d'un nouveau IntervalDaySchedule
	 *
	 * @param factoryPoolObject
	 * @param begin
	 * @param end
	 * @return
	 */
	public static IntervalDaySchedule getNewIntervalDaySchedule(FactoryPoolObject factoryPoolObject,long begin,long end){
		IntervalDaySchedule interval=null;
		// Quantity is fixed at zero here, so a day schedule interval built through this method
		// carries only its span.
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalDaySchedule().getNewIntervalDaySchedule(begin, end,0);	
		else {
			System.out.println(mess);
			interval= new IntervalDaySchedule(begin,end,0);
		}
		return interval;
	}
	
	
		
	/**
	 * Création d'un nouveau IntervalWork
	 *
	 * @param factoryPoolObject
	 * @param begin
	 * @param end
	 * @param quantity
	 * @return
	 */
	public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject,long begin,long end,double quantity){
		IntervalWork interval=null;
		// With a quantity, the factory sets both quantity and initial quantity to the same value.
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end,quantity);
		else {
			System.out.println(mess);
			interval= new IntervalWork(begin,end,quantity);
		}
		return interval;	
	}
	
	
	
	/**
	 * Création d'un nouveau IntervalWorkProfile
	 *
	 * @param factoryPoolObject
	 * @param begin
	 * @param end
	 * @param quantity
	 * @return
	 */
	public static IntervalWorkProfile getNewIntervalWorkProfile(FactoryPoolObject factoryPoolObject,long begin,long end,double quantity){
		IntervalWorkProfile interval=null;
		
		if (factoryPoolObject!=null) interval=factoryPoolObject.getFactoryIntervalWorkProfile().getNewIntervalWorkProfile(begin, end, quantity);
		else  {
			System.out.println(mess);
			interval= new IntervalWorkProfile(begin,end,quantity);
			
		}
		// On the pooled path the factory already applied these two resets; repeating them here
		// makes the constructor path end with the same coefficient of -1 and no intensity counter.
		interval.setPositionCoefficient(-1);
		interval.setCounterPeriodicalIntensity(null);
		
		return interval;	
	}
	
	
	
	
	
	/**
	 * Création d'un nouvelle ScheduleDay
	 *
	 * @param clientScheduleDay
	 * @param dayInterval
	 * @param factoryPoolObject
	 * @param lengthGranularity
	 * @return
	 */
	public static ScheduleDayProfile getNewScheduleDayProfile(List<IInterval> clientScheduleDay,IntervalWork dayInterval,FactoryPoolObject factoryPoolObject,long lengthGranularity){
		ScheduleDayProfile scheduleDay=null;
        		
		// The pool object is passed both to reach the factory and as an argument, since
		// createScheduleDay receives it as well.
		if (factoryPoolObject!=null) scheduleDay=factoryPoolObject.getFactoryScheduleDay().getNewScheduleDayProfile(clientScheduleDay, dayInterval, factoryPoolObject, lengthGranularity);
		else {
			System.out.println(mess);
			scheduleDay=new ScheduleDayProfile(clientScheduleDay,dayInterval);
			// On this path createScheduleDay receives a null pool object, since factoryPoolObject
			// was found null above.
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		}
		return scheduleDay;
	}
	
	
	
}
