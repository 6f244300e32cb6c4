/*
 * Records one finite-capacity assignment and carries its effects through all of the task's
 * bookkeeping. execute takes a pooled IntervalAssignment and attaches a relationship built from
 * the given profile assignment. When a capacity interval is given, it lets that interval's
 * schedule day adjust the assignment. It then logs the assignment on the available profile and the
 * task, and computes its position status. Finally it adds the assignment to the task calendar,
 * link group and repetition, then recomputes progress for the task and its successors. The status
 * and progress steps come after the adjustment, so they see the final bounds.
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
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.ToolScheduleDay;

public class AssignmentFC extends AbstractAssignment {

	
	public AssignmentFC(FactoryPoolObject factoryPoolObject) {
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
		GroupLinkData groupLinkData = null;
		AbstractRepetitionData repetitionData = null;
		AbstractCalendarData calendarData = null;
		NodeTask nodeTask = null;
		IntervalAssignment intrvlAssignmentDone = null;

		// get data from the task
		calendarData = task.getCalendarData();
		repetitionData = task.getRepetitionData();


		// add an assignment
		intrvlAssignmentDone = 
			PoolObject.getNewIntervalAssignment(
					factoryPoolObject,
					beginToDo, endToDo, quantityIntrvlToDo, 
	    			task, profileNecessary, profileAvailable  );
		
		// create a relationship
		AbstractRelationship 
		newRelationship = new RelationshipTaskProfile( relationshipTaskProfile_ );
		// The relationship is attached before any adjustment or logging, so every later step
		// receives an assignment that already carries its task-profile link.
		intrvlAssignmentDone.setRelationshipTaskProfile(newRelationship);


		// With no capacity interval, the assignment keeps exactly beginToDo and endToDo, and the
		// adjustment flag and date are not consulted.
		if( capacityIntrvlToDo != null )
		adjustIntervalAssignment(
				profileAvailable, capacityIntrvlToDo, intrvlAssignmentDone, 
				bIsNeededToAdjust_, lAdjustedDate_, task, lengthGranularity);

		// To do only for not Simple Assignments
		saveAssignmentSpy( 
				(ProfileAvailable)profileAvailable, task, intrvlAssignmentDone );

		// --- update the status ---
		intrvlAssignmentDone.calculateTaskPositionStatus();

		// add the work done to the calendar of the task
		calendarData.addAssignment(intrvlAssignmentDone, profileAvailable);

		// add the work done to the link group
		groupLinkData = task.getGroupLinkData();
		if( groupLinkData != null ) {
			groupLinkData.addAssignment(intrvlAssignmentDone, SchedulerType.FINITE_CAPACITY);
		}
		
		// add the work done to the repetition of the task
		if( repetitionData != null ) {
			// Group link and repetition are both optional per task; a null for either just skips
			// that record, while calendarData is assumed non-null.
			repetitionData.addAssignment(intrvlAssignmentDone);
		}

		// update the progress rate of the task and of its successors
		calendarData.updateCurrentProgressRate();
		nodeTask = task.getNodeTask();
		// The span passed is the calendar's highest minus lowest assignment date, for example 400
		// - 100 = 300. Because the calendar already holds this assignment, the span includes it.
		nodeTask.updateSuccessorProgressRate(
				calendarData.getCurrentProgressRate(), 
				calendarData.getHighestDateAssignment() -
				calendarData.getLowestDateAssignment(),
				setTask );

		
		return intrvlAssignmentDone;
	}




	/**
	 * execute casts profileAvailable to ProfileAvailable before calling this, so any other profile
	 * subtype throws ClassCastException there. A null profile passes the cast and is skipped here,
	 * but the task still records the assignment with a null profile.
	 */
	private void saveAssignmentSpy(
			ProfileAvailable profileAvailable, 
			AbstractProcessTask task,
			IntervalAssignment intrvlAssignmentDone) {
		if( profileAvailable != null ) {
			profileAvailable.saveAssignmentSpy( intrvlAssignmentDone );		
		}
		task.saveAssignmentSpy( 
				intrvlAssignmentDone, profileAvailable);

	}




	
	
	
	
	/**
	 * Resolves the schedule day that covers capacityIntrvl at the given granularity, then has it
	 * adjust the assignment in place and returns that call's result.
	 */
	private boolean adjustIntervalAssignment(
			AbstractProfile profileAvailable, IntervalWork capacityIntrvl,
			IntervalAssignment intrvlAssignmentDone, boolean isNeededToAdjust_,
			long lAdjustedDate_, AbstractProcessTask task,
			long lengthGranularity) {
        boolean bResult = true;
        ScheduleDayProfile scheduleDay = null;
        
        // get the ScheduleDay for the capacity interval
        scheduleDay = ToolScheduleDay.getIntervalScheduleDay( 
        		capacityIntrvl, factoryPoolObject, profileAvailable, lengthGranularity);

        // -1 is passed as the date when no adjustment is requested; otherwise the caller's
        // lAdjustedDate_ goes to the schedule day unchanged.
        if( ! isNeededToAdjust_ )
        	bResult = scheduleDay.adjustIntervalAssignment(intrvlAssignmentDone, -1l);
        else
        	bResult = scheduleDay.adjustIntervalAssignment(intrvlAssignmentDone, lAdjustedDate_);
	
        return bResult;
	}
}
