package com.teldenex.processes.facade.interval;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.facade.task.TaskPositionStatus;

import java.util.List;

/**
 * This interface is the slave external interface to an interval
 */
public interface IIntervalAssignment extends IInterval {

	/** The necessary profile used */
	IProfile getClientProfileNecessary();

	/** Return the position status of the associated task */
	TaskPositionStatus getTaskPositionStatus();

	/** Return if a relationship has been used */
	IRelationshipProfileAssignment getRelationshipTaskProfile();
	
	/** Returns all the allocations done for the current tasks assignments
	 * given the capacity intervals.  Each entry is the amount of work allocated
	 * and the profile providing these resources */
	List<IInterval> getListAssignmentDetail();

}
