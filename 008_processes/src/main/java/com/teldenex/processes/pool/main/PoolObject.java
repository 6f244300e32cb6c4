/*
 * Static entry points that hand out interval, schedule-day and choice-combination objects. Each
 * method asks the matching sub-factory of the given FactoryPoolObject for the instance. When that
 * factory is null, it prints a fixed message to standard output and calls the constructor directly
 * with the same arguments. No state is shared between calls other than the constant message, so
 * the methods can be called in any order. Some methods also adjust the object on both paths before
 * returning it.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.combinatory.task.ChoiceElemTaskCombination;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalDaySchedule;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 *  Generic class to manage pool of object 
 *  <b>The instantiation of pooled objects should be done by this class.</b>
 */
public final class PoolObject {
  
  /**
   * Printed to standard output each time a method falls back to direct construction because no
   * factory was passed.
   */
  private static final String mess = "PoolObject null";
  
  /**
   * Returns a new 'ChoiceElemTaskCombination'
   * @param factoryPoolObject {@link FactoryPoolObject} launching the instantiation 
   * @param typeTask 
   * @param completed 
   * @param pos 
   * @return new instantiated
   */
  public static ChoiceElemTaskCombination getNewChoiceElemCombination(FactoryPoolObject factoryPoolObject, TypeTask typeTask, boolean completed, int pos) {
	  ChoiceElemTaskCombination result = null;
	  // A null factory is not an error: the method still returns an object, built with the
	  // two-argument constructor, and pos is still applied.
	  if(factoryPoolObject != null) {
	    result = factoryPoolObject.getFactoryChoiceElemCombination().getNewChoiceElemCombination(typeTask, completed);
	  }
	  else {
	  	System.out.println(PoolObject.mess);
	  	result = new ChoiceElemTaskCombination(typeTask, completed);
	  }
	  // The position in the task graph is set after the object is obtained. It therefore applies
	  // whether the instance came from the factory or from the constructor.
	  result.setPosInGraphTask(pos);
	  return result;
  }
  
  /**
   * Returns a new {@link IntervalProcess}
   * @param factoryPoolObject {@link FactoryPoolObject} launching the instantiation 
   * @param begin  
   * @param end 
   * @return new instantiated
   */
  public static IntervalProcess getNewIntervalProcess(FactoryPoolObject factoryPoolObject, long begin, long end) {
  	IntervalProcess interval = null;
  	if(factoryPoolObject != null) {
  		interval = factoryPoolObject.getFactoryIntervalProcess().getNewIntervalProcess(begin, end);
  	}
  	else {
  		System.out.println(PoolObject.mess);
  		interval = new IntervalProcess(begin, end);
  	}
  	return interval;
  }
  
  /**
   * Returns a new {@link IntervalAssignment}
   * @param factoryPoolObject {@link FactoryPoolObject} launching the instantiation 
   * @param allocateStartDate  
   * @param allocateEndDate  
   * @param quantity 
   * @param task 
   * @param profileTarget 
   * @param profileAvailable 
   * @return new instantiated
   */
	public static IntervalAssignment getNewIntervalAssignment(FactoryPoolObject factoryPoolObject, long allocateStartDate,
																														long allocateEndDate, double quantity,
																														AbstractProcessTask task,
																														AbstractProfile profileTarget,
																														AbstractProfile profileAvailable) {
  	IntervalAssignment interval = null;
  	if(factoryPoolObject != null) {
  		interval = factoryPoolObject.getFactoryIntervalAssignment().getNewIntervalAssignment(allocateStartDate, allocateEndDate, quantity, task, profileTarget, profileAvailable);
  	}
  	else {
  		System.out.println(PoolObject.mess);
  		interval = new IntervalAssignment(allocateStartDate, allocateEndDate, quantity, task, profileTarget, profileAvailable);
  	}
  	return interval;
  }
  
  /**
   * Same shape as getNewIntervalProcess but yields an IntervalWork with no quantity argument; the
   * overload further down takes a quantity as well.
   */
  public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject, long begin, long end) {
  	IntervalWork interval = null;
  	if(factoryPoolObject != null) {
  		interval = factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end);
  	}
  	else {
  		System.out.println(PoolObject.mess);
  		interval = new IntervalWork(begin, end);
  	}
  	return interval;
  }

  public static IntervalDaySchedule getNewIntervalDaySchedule(FactoryPoolObject factoryPoolObject, long begin, long end) {
    IntervalDaySchedule interval = null;
    if(factoryPoolObject != null) {
      // The third argument is fixed at 0.0 here and in the fallback below, so callers cannot
      // choose it through this method.
      interval = factoryPoolObject.getFactoryIntervalDaySchedule().getNewIntervalDaySchedule(begin, end, 0.0);
    }
    else {
      System.out.println(PoolObject.mess);
      interval = new IntervalDaySchedule(begin, end, 0.0);
    }
    return interval;
  }

  public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject, long begin, long end, double quantity) {
  	IntervalWork interval = null;
  	if(factoryPoolObject != null) {
  		interval = factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end, quantity);
  	}
  	else {
  		System.out.println(PoolObject.mess);
  		interval = new IntervalWork(begin, end, quantity);
  	}
  	return interval;
  }
  
  /**
   * Unlike the other interval methods, this one changes the object after creating it, on both
   * paths.
   */
  public static IntervalWorkProfile getNewIntervalWorkProfile(FactoryPoolObject factoryPoolObject, long begin, long end, double quantity) { 
    IntervalWorkProfile interval = null;
  	if(factoryPoolObject != null) {
  		interval = factoryPoolObject.getFactoryIntervalWorkProfile().getNewIntervalWorkProfile(begin, end, quantity);
  	}
  	else {
  		System.out.println(PoolObject.mess);
  		interval = new IntervalWorkProfile(begin, end, quantity);
  	}
  	// Both settings are applied whichever path built the interval. Every returned
  	// IntervalWorkProfile therefore starts with position coefficient -1 and a null periodical
  	// intensity counter.
  	interval.setPositionCoefficient(-1);
    interval.setCounterPeriodicalIntensity(null);
  	return interval;
  }
  
	public static ScheduleDayProfile getNewScheduleDayProfile(List<IInterval> clientScheduleDay, IntervalWork dayInterval,FactoryPoolObject factoryPoolObject, long lengthGranularity) {
		ScheduleDayProfile scheduleDay = null;
		if(factoryPoolObject != null) {
			// The factory receives itself as an argument, together with the granularity, and
			// builds the whole day profile in one call.
			scheduleDay = factoryPoolObject.getFactoryScheduleDay().getNewScheduleDayProfile(clientScheduleDay, dayInterval, factoryPoolObject, lengthGranularity);
		}
		else {
			System.out.println(PoolObject.mess);
			// The fallback must construct first and only then call createScheduleDay. It passes
			// the null factory through, so that method runs without a factory.
			scheduleDay = new ScheduleDayProfile(clientScheduleDay, dayInterval);
			scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
		}
		return scheduleDay;
	}

}
