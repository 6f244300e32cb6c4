/*
 * Records one finite-capacity assignment with the least bookkeeping. The pooled interval is stored
 * exactly as requested, with no schedule-day adjustment, spy logging, position status, repetition
 * or progress update. It only attaches the relationship, adds the assignment to the task calendar,
 * and adds it to the link group tagged FINITE_CAPACITY.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.other.SchedulerType;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.pool.main.PoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class AssignmentSimple extends AbstractAssignment {

	
	public AssignmentSimple(FactoryPoolObject factoryPoolObject) {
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
		AbstractCalendarData calendarData = null;
		NodeTask nodeTask = null;
		GroupLinkData groupLinkData = null;
	    

		// get data from the task
		calendarData = task.getCalendarData();
		
		// add an assignment
		IntervalAssignment intrvlAssignmentDone = null;
		intrvlAssignmentDone = 
			PoolObject.getNewIntervalAssignment(
					factoryPoolObject,
					beginToDo, endToDo, quantityIntrvlToDo, task, 
					profileNecessary, profileAvailable  );
		
		
		// create a relationship
		AbstractRelationship 
		newRelationship = new RelationshipTaskProfile( relationshipTaskProfile_ );
		// The relationship goes on before the calendar and link group store the assignment, so
		// both hold it with the relationship already attached.
		intrvlAssignmentDone.setRelationshipTaskProfile(newRelationship);

		
		// add the work done to the calendar of the task
		calendarData.addAssignment(intrvlAssignmentDone, profileAvailable);

		
		// add the work done to the link group
		groupLinkData = task.getGroupLinkData();
		if( groupLinkData != null ) {
			// It uses the same FINITE_CAPACITY tag as AssignmentFC, so the link group records
			// these the same way even though no adjustment or progress update happened.
			groupLinkData.addAssignment(intrvlAssignmentDone, SchedulerType.FINITE_CAPACITY );
		}
	
		// The returned interval keeps beginToDo and endToDo as given, because nothing here changes
		// its bounds.
		return intrvlAssignmentDone;
	}
	
}
