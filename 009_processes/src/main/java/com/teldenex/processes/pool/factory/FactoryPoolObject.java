package com.teldenex.processes.pool.factory;

/**
 * @description this class groups the different factories classes
 * that create the objects used during the calculation.
 * 
 */
public class FactoryPoolObject {
	
	//Factory for the profiles
	private FactoryIntervalWorkProfile factoryIntervalWorkProfile = null;
	//Factory for the assignments
	private FactoryIntervalAssignment factoryIntervalAssignment = null;
	//Factory for the processes
	private FactoryIntervalProcess factoryIntervalProcess = null;
	//Factory for the work
	private FactoryIntervalWork factoryIntervalWork = null;
	//Schedule day factory
	private FactoryScheduleDayProfile factoryScheduleDay = null;
	//Factory for the type of choice in the combination
	private FactoryChoiceElemCombination factoryChoiceElemCombination = null;
	//Factory for the day schedule interval
	private FactoryIntervalDaySchedule factoryIntervalDaySchedule = null;
	
	//Factory for the data mirrors, it uses a pool also
	private FactoryDataMirror factoryDataMirror = null;
	
	/**
	 * lengthGranularity is only handed to the schedule day factory; the other factories do not use
	 * it.
	 */
	public FactoryPoolObject (long lengthGranularity) {
		factoryIntervalAssignment = new FactoryIntervalAssignment();
		factoryIntervalProcess = new FactoryIntervalProcess();
		factoryIntervalWork = new FactoryIntervalWork();
		factoryIntervalWorkProfile = new FactoryIntervalWorkProfile();
		//The schedule use some of the other factory during its conversion so it is
		//necessary to give it to him
		factoryScheduleDay = new FactoryScheduleDayProfile(this, lengthGranularity);
		factoryChoiceElemCombination = new FactoryChoiceElemCombination();
		factoryIntervalDaySchedule = new FactoryIntervalDaySchedule();
		factoryDataMirror = new FactoryDataMirror();
	}
	
	/**
	 * Each factory is terminated and then set to null, so every getter below returns null
	 * afterwards. The null checks let a second call do nothing.
	 */
	public void terminate() {
		if (factoryIntervalAssignment != null) {
			factoryIntervalAssignment.terminate();
		}
		factoryIntervalAssignment = null;
		
		if (factoryIntervalProcess != null) {
			factoryIntervalProcess.terminate();
		}
		factoryIntervalProcess = null;
		
		if (factoryIntervalWork != null) {
			factoryIntervalWork.terminate();
		}
		factoryIntervalWork = null;
		
		if (factoryIntervalWorkProfile != null) {
			factoryIntervalWorkProfile.terminate();
		}
		factoryIntervalWorkProfile = null;
		
		if (factoryScheduleDay != null) {
			factoryScheduleDay.terminate();
		}
		factoryScheduleDay = null;
		
		if (factoryChoiceElemCombination != null) {
			factoryChoiceElemCombination.terminate();
		}
		factoryChoiceElemCombination = null;
		
		if (factoryIntervalDaySchedule != null) {
			factoryIntervalDaySchedule.terminate();
		}
		factoryIntervalDaySchedule = null;
		
		if (factoryDataMirror != null) {
			factoryDataMirror.terminate();
		}
		factoryDataMirror = null;
	}
	
	/**
	 * @description clear all the current instances of the pools.
	 * 
	 */
	public void clearAll() {
		if (factoryIntervalAssignment != null) {
			factoryIntervalAssignment.clearAll();
		}
		if (factoryIntervalProcess != null) {
			factoryIntervalProcess.clearAll();
		}
		if (factoryIntervalWork != null) {
			factoryIntervalWork.clearAll();
		}
		if (factoryIntervalWorkProfile != null) {
			factoryIntervalWorkProfile.clearAll();
		}
		if (factoryScheduleDay != null) {
			factoryScheduleDay.clearAll();
		}
		if (factoryIntervalDaySchedule != null) {
			factoryIntervalDaySchedule.clearAll();
		}
		if (factoryDataMirror != null) {
			factoryDataMirror.clearAll();
		}
		if (factoryChoiceElemCombination != null) {
			factoryChoiceElemCombination.clearAll();
		}
	}
	
	/**
	 * The getters return null once terminate has run.
	 */
	public FactoryIntervalAssignment getFactoryIntervalAssignment() {
		return factoryIntervalAssignment;
	}

	public FactoryIntervalProcess getFactoryIntervalProcess() {
		return factoryIntervalProcess;
	}

	public FactoryIntervalWork getFactoryIntervalWork() {
		return factoryIntervalWork;
	}

	public FactoryIntervalDaySchedule getFactoryIntervalDaySchedule() {
		return factoryIntervalDaySchedule;
	}

	public FactoryIntervalWorkProfile getFactoryIntervalWorkProfile() {
		return factoryIntervalWorkProfile;
	}

	public FactoryScheduleDayProfile getFactoryScheduleDay() {
		return factoryScheduleDay;
	}

	public FactoryChoiceElemCombination getFactoryChoiceElemCombination() {
		return factoryChoiceElemCombination;
	}

	public FactoryDataMirror getFactoryDataMirror() {
		return factoryDataMirror;
	}
	
}
