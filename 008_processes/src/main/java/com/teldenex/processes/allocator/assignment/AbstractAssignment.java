/*
 * Base type for the strategies that record one assigned interval of work for a task. Each
 * subclass's execute takes the interval bounds, quantity, profiles, task and adjustment options
 * and returns the resulting IntervalAssignment. The pool factory held here is the one the
 * subclasses use to create pooled intervals and schedule days.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class AbstractAssignment {

	protected FactoryPoolObject factoryPoolObject = null ;

	/**
	 * Starts at 1; setDirection replaces it with any int and does no range check.
	 */
	protected int direction = 1;
	
	public AbstractAssignment(FactoryPoolObject factoryPoolObject_) {
		factoryPoolObject = factoryPoolObject_;
	}
	
	public abstract IntervalAssignment execute(
			long begin, long end, double quantity, 
			AbstractProfile profileNecessary, AbstractProfile profileAvailable, 
			IRelationshipProfileAssignment relationshipTaskProfile_, 
			AbstractProcessTask task, 
			IntervalWork capacityIntrvl, 
			ISetProcessTask setTask, 
			boolean isNeededToAdjust_, long adjustedDate_,
			long lengthGranularity);
	
	
	
	public void setDirection(int direction) {
		this.direction = direction;
	}
	
}
