/*
 * Builds a finite-capacity assignment. A pooled IntervalAssignment is created for the span and
 * given its own relationship object; when a capacity interval is supplied, the available profile's
 * day schedule adjusts it. The assignment is then recorded by the profile and task spies, its
 * position status is computed, and it is added to the task's calendar data, group link and
 * repetition data. Finally the progress rate is recomputed and pushed to the successor nodes.
 */
package com.teldenex.processes.allocator.assignment;

import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.other.SchedulerType;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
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

	public IntervalAssignment execute( long begin, long end, double quantity, AbstractProfile profileNecessary, ProfileAvailable profileAvailable, AbstractRelationship relationshipTaskProfile, AbstractProcessTask task, IntervalWork capacityIntrvl, ISetProcessTask setTask, boolean isNeededToAdjust, long adjustedDate, long lengthGranularity ) {
		GroupLinkData groupLinkData = null;
		AbstractRepetitionData repetitionData = null;
		AbstractCalendarData calendarData = null;
		NodeTask nodeTask = null;
		IntervalAssignment intervalAssignment = null;
		
		calendarData = task.getCalendarData(); // Get the calendar data of the task.
		repetitionData = task.getRepetitionData();
		
		// Taken from the pool factory with the requested begin, end and quantity; later steps may
		// move it.
		intervalAssignment = PoolObject.getNewIntervalAssignment( this.factoryPoolObject, begin, end, quantity, task, profileNecessary );
				
		//  Set link between IA and TPR
		AbstractRelationship newRelationship = new RelationshipTaskProfile( relationshipTaskProfile );		
		// A new RelationshipTaskProfile is built from the passed one, so the assignment does not
		// hold the caller's instance.
		intervalAssignment.setRelationshipTaskProfile( newRelationship ); // Save type of TPR in IA
				
		//  Save link between IA and profileAvailable
		if( capacityIntrvl != null ) {
			// Runs before the status calculation and the calendar registration, so both of those
			// steps see the adjusted interval; without a capacity interval the requested span
			// stays as it is.
			adjustIntervalAssignment( profileAvailable, capacityIntrvl, intervalAssignment, isNeededToAdjust, adjustedDate, task, lengthGranularity ); // <1:N> object
		}
		
		// Save link between IA & TSER
		saveAssignmentSpy( profileAvailable, task, intervalAssignment );
		// Placed after the adjustment and the spy links so that the status reflects the final
		// interval and its links.
		intervalAssignment.calculateTaskPositionStatus(); // Calculate the status of the interval assignment.
						
		// *** Save link between IA and task ***
		calendarData.addAssignment( intervalAssignment, profileAvailable );  // Add assignment in task

		// *** Save link between IA and grouplink ***
		groupLinkData = task.getGroupLinkData();
		// The group link is optional; when present it records the assignment as finite capacity.
		if( groupLinkData != null ) {
			groupLinkData.addAssignment( intervalAssignment, SchedulerType.FINITE_CAPACITY ); // <m:n> object
		}
		
		// *** Save link between IA r_id ***
		if( repetitionData != null ) {
			repetitionData.addAssignment( intervalAssignment );
		}
		
		// Save Current Progress Rate
		calendarData.updateCurrentProgressRate();

		//**** Update progress rate ****
		nodeTask = task.getNodeTask();
		// The progress rate must be updated first so that it includes this assignment. The second
		// argument is the span of the task's assignments, highest minus lowest date: assignments
		// covering 100 to 400 pass 300.
		nodeTask.updateSuccessorProgressRate( calendarData.getCurrentProgressRate(), calendarData.getHighestDateAssignment() - calendarData.getLowestDateAssignment(), setTask );
		
		return intervalAssignment;
	}
	
	/**
	 * The profile records the assignment only when one is given, but the task always does, and
	 * receives the profile even when it is null.
	 */
	private void saveAssignmentSpy( ProfileAvailable profileAvailable, AbstractProcessTask task, IntervalAssignment intervalAssignment ) {
		// Save link 1:N between IA & TSER
		if( profileAvailable != null ) {
			profileAvailable.saveAssignmentSpy( intervalAssignment );
		}
		task.saveAssignmentSpy( intervalAssignment, profileAvailable );
	}
	
	/**
	 * Builds the schedule day for the capacity interval at the given granularity and lets it move
	 * the assignment. It passes -1 when no adjustment is requested, otherwise adjustedDate, and
	 * returns the schedule's result.
	 */
	private boolean adjustIntervalAssignment( AbstractProfile profileAvailable, IntervalWork capacityIntrvl, IntervalAssignment intervalAssignment, boolean isNeededToAdjust, long adjustedDate, AbstractProcessTask task, long lengthGranularity ) {
		boolean result = true;
		ScheduleDayProfile scheduleDay = null;
		scheduleDay = ToolScheduleDay.getIntervalScheduleDay( capacityIntrvl, this.factoryPoolObject, profileAvailable, lengthGranularity );
		
		if( isNeededToAdjust == false ) {
			result = scheduleDay.adjustIntervalAssignment( intervalAssignment, -1 );
		} else {
			result = scheduleDay.adjustIntervalAssignment( intervalAssignment, adjustedDate );
		}	
		
		return result;
	}
}
