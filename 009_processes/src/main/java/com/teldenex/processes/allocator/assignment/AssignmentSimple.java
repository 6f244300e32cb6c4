/*
 * Builds a finite-capacity assignment with only the basic links: a pooled interval with its own
 * relationship, registered in the task's calendar data and in the optional group link. Unlike
 * AssignmentFC, it performs no schedule adjustment, spy registration, status calculation,
 * repetition-data link or progress-rate update.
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

public class AssignmentSimple extends AbstractAssignment {

	public AssignmentSimple(FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
	}

	public IntervalAssignment execute( long begin, long end, double quantity, AbstractProfile profileNecessary, ProfileAvailable profileAvailable, AbstractRelationship relationshipTaskProfile, AbstractProcessTask task, IntervalWork capacityIntrvl, ISetProcessTask setTask, boolean isNeededToAdjust, long adjustedDate, long lengthGranularity ) {
		AbstractCalendarData calendarData = null;		
		NodeTask nodeTask = null;
		
		calendarData = task.getCalendarData();
		
		IntervalAssignment intervalAssignment = null;
		// The span is kept exactly as requested because nothing later adjusts it.
		intervalAssignment = PoolObject.getNewIntervalAssignment( this.factoryPoolObject, begin, end, quantity, task, profileNecessary );
		
		//  Set link between IA & TPR
		AbstractRelationship newRelationship = new RelationshipTaskProfile( relationshipTaskProfile );
		// A new relationship is built from the passed one, so the assignment does not hold the
		// caller's instance.
		intervalAssignment.setRelationshipTaskProfile( newRelationship ); // Save type of TPR in IA
						
		// *** Save link between IA & task ***
		calendarData.addAssignment( intervalAssignment, profileAvailable );

		// *** Save link between IA & grouplink ***
		GroupLinkData groupLinkData = null;		
		// The group link is optional; a task without one skips this step.
		groupLinkData = task.getGroupLinkData();
		if( groupLinkData != null ) {
			// The entry is recorded as finite capacity, the same type AssignmentFC uses.
			groupLinkData.addAssignment( intervalAssignment, SchedulerType.FINITE_CAPACITY );
		}
				
		// Successor progress is left unchanged, so any rate update falls to the caller.
		return intervalAssignment;
	}
}
