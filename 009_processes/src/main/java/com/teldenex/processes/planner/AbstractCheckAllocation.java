/*
 * Contract for a check run after allocation: execute compares load and capacity figures and
 * returns whether they agree, isResult reports the last outcome, and the getters expose the
 * figures and three check values used. isCheckEnable tells callers whether the figures carry real
 * data.
 */
package com.teldenex.processes.planner;

import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;

public abstract class AbstractCheckAllocation { 
	
	public abstract boolean isCheckEnable(); 
	
	public abstract boolean isResult(); 

	/**
	 * Returns the same value that isResult reports afterwards.
	 */
	public abstract boolean execute();
	
	public abstract double getTotalLoadDropped();
	
	public abstract double getTotalLoad() ;
	
	public abstract double getTotalLoadRemain();
	
	public abstract double getTotalCapacityUsed() ;
	
	public abstract double getEffectivenessProfileAllocated() ;
	
	public abstract double getQualityTaskAllocated();
	
	public abstract double getSimpleTaskAllocated();
	
	public abstract double getCheckValue1();
	
	public abstract double getCheckValue2();
	
	public abstract double getCheckValue3();
	
	public abstract AbstractGlobalTaskIndicator getEvaluationTask();
	
	public abstract AbstractGlobalProfileIndicator getEvaluationAllProfileAvailable() ;

	public abstract double getLostQuantityAllocated();
	 
}
