/*
 * Records a finite-capacity assignment in a reduced form, only on the task's own calendar. It
 * builds the pooled interval, attaches the relationship and, when a capacity interval is given,
 * lets its schedule day adjust the interval the same way AssignmentFC does. It stops after adding
 * the result to the task calendar. It writes no spy records, position status, link group,
 * repetition or progress updates.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.pool.main.PoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.ToolScheduleDay;

public class AssignmentFCUndo extends AbstractAssignment {

	
	public AssignmentFCUndo(FactoryPoolObject factoryPoolObject) {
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
		IntervalAssignment intrvlAssignmentDone = null;

		// get data from the task
		calendarData = task.getCalendarData();


		// add an assignment
		intrvlAssignmentDone = 
			PoolObject.getNewIntervalAssignment(
					factoryPoolObject,
					beginToDo, endToDo, quantityIntrvlToDo, 
	    			task, profileNecessary, profileAvailable  );
		
		// create a relationship
		AbstractRelationship 
		newRelationship = new RelationshipTaskProfile( relationshipTaskProfile_ );
		// The relationship must be set before the calendar receives the assignment, since the
		// calendar stores the object as it stands.
		intrvlAssignmentDone.setRelationshipTaskProfile(newRelationship);


		// Without a capacity interval the assignment keeps the requested begin and end, and the
		// adjustment flag and date are ignored.
		if( capacityIntrvlToDo != null )
		adjustIntervalAssignment(
				profileAvailable, capacityIntrvlToDo, intrvlAssignmentDone, 
				bIsNeededToAdjust_, lAdjustedDate_, task, lengthGranularity);

		
		// add the work done to the calendar of the task
		calendarData.addAssignment(intrvlAssignmentDone, profileAvailable);

		
		// Unlike AssignmentFC, the link group, repetition and successors are left as they were;
		// only the calendar reflects this assignment.
		return intrvlAssignmentDone;
	}




	
	
	
	
	/**
	 * Same as AssignmentFC's helper: it resolves the schedule day for capacityIntrvl at the given
	 * granularity and returns that day's adjustment result.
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

        // -1 marks the case where no adjusted date is requested.
        if( ! isNeededToAdjust_ )
        	bResult = scheduleDay.adjustIntervalAssignment(intrvlAssignmentDone, -1l);
        else
        	bResult = scheduleDay.adjustIntervalAssignment(intrvlAssignmentDone, lAdjustedDate_);
	
        return bResult;
	}
}
