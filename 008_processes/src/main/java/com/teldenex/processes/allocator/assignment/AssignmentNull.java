/*
 * A strategy that assigns nothing: execute ignores every argument, touches no task, calendar or
 * pool state, and returns null.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class AssignmentNull extends AbstractAssignment {


	
	public AssignmentNull(FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
	}


	public IntervalAssignment execute(
			long beginToDo, long endToDo, double quantityIntrvlToDo, 
			AbstractProfile profileNecessary, AbstractProfile profileAvailable, 
			IRelationshipProfileAssignment relationshipTaskProfile_, 
			AbstractProcessTask task, IntervalWork capacityIntrvlToDo,
			ISetProcessTask setTask, 
			boolean bIsNeededToAdjust_ , long lAdjustedDate_,
			long lengthGranularity)
	{
		// Callers must treat the null result as "no assignment made" rather than dereference it.
		return null;
	}
	
}
