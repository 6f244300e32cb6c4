/*
 * Base for the assignment strategies: each subclass turns one placement request (time span,
 * quantity, needed and available profiles, task-profile relationship, task) into an
 * IntervalAssignment through execute. The pool factory given at construction is kept for
 * subclasses to obtain pooled objects.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class AbstractAssignment {
	
	protected FactoryPoolObject factoryPoolObject = null;
	/**
	 * Starts at 1 and changes only through setDirection.
	 */
	protected int direction = 1; 
		
	public AbstractAssignment( FactoryPoolObject factoryPoolObject ) {
		this.factoryPoolObject = factoryPoolObject;
	}
		
	/**
	 * Implementations may return null, as AssignmentNull does, so callers must check the result.
	 */
	public abstract IntervalAssignment execute( long begin, long end, double quantity, AbstractProfile profileNecessary, ProfileAvailable profileAvailable, AbstractRelationship relationshipTaskProfile, AbstractProcessTask task, IntervalWork capacityIntrvl, ISetProcessTask setTask, boolean isNeededToAdjust, long adjustedDate, long lengthGranularity );
	public void setDirection( int direction ) {
		this.direction = direction;
	}
}
