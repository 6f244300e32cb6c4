/*
 * Builds an infinite-capacity assignment with the same steps as AssignmentICNoSchedule: a pooled
 * interval with its own relationship, registered in calendar data and in the optional group link
 * as infinite capacity. Its length then advances the IC progress rate. It differs only in passing
 * that IC rate to successors through the general updateSuccessorProgressRate.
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
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class AssignmentICSchedule extends AbstractAssignment {

	public AssignmentICSchedule(FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
	}

	public IntervalAssignment execute( long begin, long end, double quantity, AbstractProfile profileNecessary, ProfileAvailable profileAvailable, AbstractRelationship relationshipTaskProfile, AbstractProcessTask task, IntervalWork capacityIntrvl, ISetProcessTask setTask, boolean isNeededToAdjust, long adjustedDate, long lengthGranularity ) {
		AbstractCalendarData calendarData = null;		
		NodeTask nodeTask = null;
		
		calendarData = task.getCalendarData();
		
		IntervalAssignment intervalAssignment = null;
		intervalAssignment = PoolObject.getNewIntervalAssignment( this.factoryPoolObject, begin, end, quantity, task, profileNecessary );
		
		//  Set link between IA & TPR
		AbstractRelationship newRelationship = new RelationshipTaskProfile( relationshipTaskProfile );
		// The assignment receives a new relationship built from the passed one instead of sharing
		// it.
		intervalAssignment.setRelationshipTaskProfile( newRelationship ); // Save type of TPR in IA

		// Registration must come before the progress and date-span reads below, which depend on
		// the task's recorded assignments.
		calendarData.addAssignment( intervalAssignment, profileAvailable );
		
		GroupLinkData groupLinkData = null;		
		groupLinkData = task.getGroupLinkData();
		// The group link is optional and records this entry under INFINITE_CAPACITY.
		if( groupLinkData != null ) {
			groupLinkData.addAssignment( intervalAssignment, SchedulerType.INFINITE_CAPACITY );
		}
		
		// Progress grows by this assignment's length, not by the finite-capacity update used in
		// AssignmentFC.
		calendarData.updateCurrentProgressRateIC( intervalAssignment.getLength() );
		
		//**** Update progress rate ****
		nodeTask = task.getNodeTask();
		// The general successor update receives the IC rate, and the span is the highest minus the
		// lowest assignment date, so assignments from 50 to 200 pass 150.
		nodeTask.updateSuccessorProgressRate( calendarData.getCurrentProgressRateIC(), calendarData.getHighestDateAssignment() - calendarData.getLowestDateAssignment(), setTask );
		
		return intervalAssignment;
	}
}
