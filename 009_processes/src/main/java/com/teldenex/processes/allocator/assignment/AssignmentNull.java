/*
 * Null-object strategy: execute ignores all of its arguments and returns null, creating no
 * assignment and changing no task, profile or pool state.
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

public class AssignmentNull extends AbstractAssignment {

	public AssignmentNull(FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
	}

	/**
	 * Any caller that uses this strategy must treat the null result as meaning that no assignment
	 * exists.
	 */
	public IntervalAssignment execute( long begin, long end, double quantity, AbstractProfile profileNecessary, ProfileAvailable profileAvailable, AbstractRelationship relationshipTaskProfile, AbstractProcessTask task, IntervalWork capacityIntrvl, ISetProcessTask setTask, boolean isNeededToAdjust, long adjustedDate, long lengthGranularity ) {
		return null;
	}
}
