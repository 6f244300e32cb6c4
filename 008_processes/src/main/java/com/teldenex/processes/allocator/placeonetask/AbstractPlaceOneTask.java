/*
 * Base for strategies that place one process task: subclasses implement EXECUTE and executeUpdate
 * and read the shared collaborators held in these protected fields, which callers fill through the
 * setters. The constructor gives a default AssignmentSimple built from the pool factory, and
 * setDirection passes the direction on to that assignment. terminate releases the direction and
 * clears the references.
 */
package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AbstractAssignment;
import com.teldenex.processes.allocator.assignment.AssignmentSimple;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.constraint.checking.mincluster.AbstractCheckConstraintMinCluster;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.scheduler.Granularity;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.Map;

public abstract class AbstractPlaceOneTask {



	protected AbstractCheckConstraintMinCluster 		constraintMinCluster 		 = null;
	
	protected Map<Granularity,IBasicInterval>			granularityInterval			 = null;
	
	protected SchedulerConstraint 						schedulerConstraint  		 = null;
	
	protected FactoryPoolObject							factoryPoolObject    		 = null;
	
	protected ISetProcessTask    						setTask		         		 = null;
	
	protected AbstractAssignment						assignment					 = null;
	
	protected AbstractDirection	direction				 = null;
	
	public abstract boolean	EXECUTE(AbstractProcessTask task,AbstractIntervalProcess intervalAllocation);
	
	public abstract boolean	executeUpdate(AbstractProcessTask task, int nbPreviousFixedPeriod);
	
	
	
	public AbstractPlaceOneTask(FactoryPoolObject factoryPoolObject) {
		super();
		// Default assignment; subclasses or setAssignment may replace it.
		this.assignment     = new AssignmentSimple(factoryPoolObject); 
		this.factoryPoolObject = factoryPoolObject;
	}

	

	public void setDirection(AbstractDirection direction) {
		this.direction = direction;
		// A null direction throws here. An assignment set later through setAssignment does not
		// receive this direction, so call setDirection after setAssignment.
		assignment.setDirection(direction.getDirection());
	}
	
	public AbstractDirection getDirection() {
		return direction;
	}

	
	public void terminate(){
		
		// Direction may never have been set, so it is only terminated when present.
		if(direction != null)
			direction.terminate();
		
		// Assignment is left in place; every other reference is nulled, so the setters must be
		// called again before any further placement.
		direction 			= null;
		factoryPoolObject 	= null;
		setTask 			= null;
		schedulerConstraint = null;
		granularityInterval = null;
		constraintMinCluster= null;
		
	}
	
	/**
	 * Empty hook that subclasses may override to build per-run structures from the available
	 * profiles.
	 */
	public void prepareWorkStructure(SetProfileAvailable pa){
		
	}

	
	public void setAssignment(AbstractAssignment assignment) {
		this.assignment = assignment;
	}
	

	public void setSchedulerConstraint(SchedulerConstraint schedulerConstraint) {
		this.schedulerConstraint = schedulerConstraint;
	}

	public void setFactoryPoolObject(FactoryPoolObject factoryPoolObject) {
		this.factoryPoolObject = factoryPoolObject;
	}

	public void setSetTask(ISetProcessTask setTask) {
		this.setTask = setTask;
	}

	public void setConstraintMinCluster(
			AbstractCheckConstraintMinCluster constraintMinCluster) {
		this.constraintMinCluster = constraintMinCluster;
	}
	

	
	
}
