/*
 * Records one infinite-capacity assignment with no schedule adjustment. The interval is stored
 * exactly as requested, and the capacity interval, adjustment flag, adjusted date and granularity
 * arguments are never read. The new interval goes into the task calendar and, if present, the link
 * group tagged INFINITE_CAPACITY. Then the IC progress rate is advanced by the assignment's length
 * and pushed to successors through the IC-specific update.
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

public class AssignmentICNoSchedule extends AbstractAssignment {

	
	public AssignmentICNoSchedule(FactoryPoolObject factoryPoolObject) {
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


		calendarData = task.getCalendarData();
		
		// add an assignment
		IntervalAssignment intrvlAssignmentDone = null;
		intrvlAssignmentDone = 
			PoolObject.getNewIntervalAssignment(
					factoryPoolObject,
					beginToDo, endToDo, 
					quantityIntrvlToDo, 
	    			task, profileNecessary, profileAvailable  );
		
		// create a relationship
		AbstractRelationship 
		newRelationship = new RelationshipTaskProfile( relationshipTaskProfile_ );
		intrvlAssignmentDone.setRelationshipTaskProfile(newRelationship);

		// add the work done to the calendar of the task
		calendarData.addAssignment(intrvlAssignmentDone, profileAvailable);

		// add the work done to the link group
		GroupLinkData groupLinkData = null;
	    groupLinkData = task.getGroupLinkData();
		if( groupLinkData != null ) {
			// The INFINITE_CAPACITY tag is how the link group tells these records apart from the
			// FINITE_CAPACITY ones added by the finite and simple strategies.
			groupLinkData.addAssignment(intrvlAssignmentDone, SchedulerType.INFINITE_CAPACITY );
		}
	
	    
		// update the progress rate of the task and of its successors
		calendarData.updateCurrentProgressRateIC( 
				intrvlAssignmentDone.getLength());
		nodeTask = task.getNodeTask();
		// Unlike AssignmentICSchedule, which passes the same IC rate to
		// updateSuccessorProgressRate, this strategy calls updateSuccessorProgressRateIC. The span
		// argument is the calendar's highest minus lowest assignment date, taken after this
		// assignment was added.
		nodeTask.updateSuccessorProgressRateIC(
				calendarData.getCurrentProgressRateIC(), 
				calendarData.getHighestDateAssignment() -
				calendarData.getLowestDateAssignment(),
				setTask);

		
		return intrvlAssignmentDone;
	}
	
}
