/*
 * Base for planner factories: a subclass builds an ITaskPlanner through createPlanner and records
 * the outcome in the shared status field, which callers read through getStatus once the call
 * returns. Each subclass supplies its own terminate.
 */
package com.teldenex.processes.factory.planner;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.gate.main.IProcessStatus;
import com.teldenex.processes.planner.ITaskPlanner;

/**
 * fabriques de planneur
 * 
 */
public abstract class AbstractFactoryPlanner implements IProcessStatus{

	
	
	/**
	 * Starts as ALLOCATION_COMPLETED until a subclass overwrites it; FactoryPlanner resets it to
	 * PLANNER_COMPLETED at the start of each createPlanner.
	 */
	protected ProcessStatus status = ProcessStatus.ALLOCATION_COMPLETED;
	
	/**
	 * creation du planeur reel
	 * 
	 * @param clientScheduler
	 * @param constraintsPeriodPlanning
	 * @param schedulerConstraint
	 * @param priorityConfigPlaneur
	 * @return
	 */
	public abstract  ITaskPlanner createPlanner(ISchedulerProcess clientScheduler, TimeFrame constraintsPeriodPlanning,
			SchedulerConstraint schedulerConstraint, AbstractConfig priorityConfigPlaneur);
	
	
	public abstract void terminate();
	
	@Override
	public  ProcessStatus  getStatus(){
		return status;
	}
	
	
	
	
	
	
	
	
}
