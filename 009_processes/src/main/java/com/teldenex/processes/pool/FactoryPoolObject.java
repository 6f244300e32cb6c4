/*
 * Groups one factory per pooled type behind a single object that callers pass around and reach
 * through the getters. The constructor builds all seven factories, each with its own pool, and
 * hands the schedule-day factory this object and the granularity so recycled days can be rebuilt.
 * clearAll returns the objects in use to the free lists of six pools between runs, and terminate
 * discards them all; after terminate each getter returns null.
 */
package com.teldenex.processes.pool;

public class FactoryPoolObject {
	
	
	private FactoryIntervalWorkProfile factoryIntervalWorkProfile=null;
	
	private FactoryIntervalAssignment factoryIntervalAssignment=null;
	
	private FactoryIntervalProcess factoryIntervalProcess=null;
	
	private FactoryIntervalWork factoryIntervalWork=null;
	
	private FactoryScheduleDayProfile factoryScheduleDay=null;
	
	private FactoryChoiceElemCombination factoryChoiceElemCombination=null;
    
	private FactoryIntervalDaySchedule factoryIntervalDaySchedule=null;
	
	
	
	
	/**
	 * lengthGranularity is not stored here; it travels only to the schedule-day factory and on to
	 * its pool.
	 */
	public FactoryPoolObject(long lengthGranularity){
		factoryIntervalAssignment= new FactoryIntervalAssignment();	
		factoryIntervalProcess=new FactoryIntervalProcess();			
		factoryIntervalWork = new FactoryIntervalWork(); 
		factoryIntervalWorkProfile= new FactoryIntervalWorkProfile();
		// Receives this object before the last two factories are assigned; PoolScheduleDay only
		// stores the reference in its constructor, so the later fields are not needed at this
		// point.
		factoryScheduleDay = new FactoryScheduleDayProfile(this,lengthGranularity );
	    factoryChoiceElemCombination = new FactoryChoiceElemCombination();
	    factoryIntervalDaySchedule = new FactoryIntervalDaySchedule();
	}
	
	
	 /**
	  *  Destructeur
	  */
	public void terminate(){
	   
		// Each factory is terminated and then set to null, so a second call finds nothing left and
		// does nothing, and the getters return null from then on.
		if ( factoryIntervalAssignment!=null) factoryIntervalAssignment.terminate();		
		factoryIntervalAssignment=null;		
		
		if (factoryIntervalProcess!=null) factoryIntervalProcess.terminate();	
		factoryIntervalProcess=null;
		
		if (factoryIntervalWork!=null) factoryIntervalWork.terminate();		 
		factoryIntervalWork=null;
		
		if (	factoryIntervalWorkProfile!=null ) factoryIntervalWorkProfile.terminate(); 
		factoryIntervalWorkProfile=null;
		
		if (factoryScheduleDay!=null) factoryScheduleDay.terminate(); 		
		factoryScheduleDay=null;
		
		if (factoryIntervalDaySchedule!=null) factoryIntervalDaySchedule.terminate(); 		
		factoryIntervalDaySchedule=null;
		
		if (factoryChoiceElemCombination!=null) factoryChoiceElemCombination.terminate();
		factoryChoiceElemCombination=null;
	}
	
	
	
	/**
	 * Sauvegarde de tous les elements bloqués de tous types	
	 *
	 */
	public void clearAll(){
		
		// Each call moves the factory's locked objects through restoreValue into its free list, so
		// instances handed out earlier must no longer be used by callers after this.
		if (factoryIntervalAssignment!=null) factoryIntervalAssignment.clearAll();				
		
		if (factoryIntervalProcess!=null) factoryIntervalProcess.clearAll();		 		
		 
		if (factoryIntervalWork!=null) factoryIntervalWork.clearAll();			 		
		 
		if (factoryIntervalWorkProfile!=null ) factoryIntervalWorkProfile.clearAll(); 		
		 	 		
		if (factoryScheduleDay!=null) factoryScheduleDay.clearAll();
		
		if (factoryIntervalDaySchedule!=null) factoryIntervalDaySchedule.clearAll(); 	
		
		// Choices are not cleared: a combination keeps them in its chooser across planner runs.
	}
	
	
	
	/**
	 * @return the factoryIntervalAssignment
	 */
	public FactoryIntervalAssignment getFactoryIntervalAssignment() {
		return factoryIntervalAssignment;
	}
	
	
	/**
	 * @return the factoryIntervalProcess
	 */
	public FactoryIntervalProcess getFactoryIntervalProcess() {
		return factoryIntervalProcess;
	}
	
	
	/**
	 * @return the factoryIntervalWork
	 */
	public FactoryIntervalWork getFactoryIntervalWork() {
		return factoryIntervalWork;
	}
	
	
	/**
	 * @return the factoryIntervalDaySchedule
	 */
	public FactoryIntervalDaySchedule getFactoryIntervalDaySchedule() {
		return factoryIntervalDaySchedule;
	}
	
	
	/**
	 * @return the factoryIntervalWorkProfile
	 */
	public FactoryIntervalWorkProfile getFactoryIntervalWorkProfile() {
		return factoryIntervalWorkProfile;
	}
	
	
	/**
	 * @return the factoryScheduleDay
	 */
	public FactoryScheduleDayProfile getFactoryScheduleDay() {
		return factoryScheduleDay;
	}


	/**
	 * @return the factoryChoiceElemCombination
	 */
	public FactoryChoiceElemCombination getFactoryChoiceElemCombination() {
		return factoryChoiceElemCombination;
	}
	
}
