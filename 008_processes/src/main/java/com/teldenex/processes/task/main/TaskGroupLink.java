/*
 * Turns the assignments of a group of predecessor tasks into one progress window and derives from
 * it an earliest start date for the node this task sits on. Predecessors feed
 * addAssignmentFromPredecessor, which widens the min/max window in ProgressData. It chooses the
 * finite- or other-capacity assignment object, updates progress, then calls calculateStartDate.
 * Once freeLinkConstraint becomes 1, further predecessor assignments are ignored. The four margin
 * setters gather the predecessors' span in groupLinkDataMargin and push a result into the node's
 * DataMargin, which only ever tightens. setNodeTask must run before any margin update because
 * dataMargin comes from the node. For quantities and status the task acts like a milestone: zero
 * quantity, always FULL.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskMilestone;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.AbstractAssignmentTaskGroupLink;
import com.teldenex.processes.grouplink.AssignmentTaskGroupLinkFC;
import com.teldenex.processes.grouplink.AssignmentTaskGroupLinkIC;
import com.teldenex.processes.grouplink.GroupLinkDataMargin;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.other.SchedulerType;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

public class TaskGroupLink extends AbstractProcessTask {
	private AssignmentTaskGroupLinkFC assignmentTaskGroupLinkFC = null;
	private AssignmentTaskGroupLinkIC assignmentTaskGroupLinkIC = null;
	/**
	 * Current strategy, chosen by changeAssignmentTaskGroupLink; stays null until the first
	 * predecessor assignment arrives.
	 */
	private AbstractAssignmentTaskGroupLink assignment = null;
	/**
	 * Borrowed from the node in setNodeTask; null until then, so any change* method called earlier
	 * throws NullPointerException.
	 */
	private DataMargin dataMargin = null;
	/**
	 * Span accumulated over all predecessor calls to the margin setters, kept separate from the
	 * node's own DataMargin.
	 */
	private GroupLinkDataMargin groupLinkDataMargin = null;
	private ProgressData progressData = null;
	/**
	 * True selects the lag-rate rule (a fraction of the span), false the fixed lag duration.
	 */
	private boolean isProgressRate = false;
	private AbstractPlaceOneTask placeOneTask = null; 

	public TaskGroupLink(ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
		super(clientTask, indiceNodeInGraph);
		placeOneTask = new PlaceOneTaskMilestone(factoryPoolObject); 
		// Typed MILESTONE even though the class handles group links.
		setTypeTask(TypeTask.MILESTONE);
		
		groupLinkDataMargin = new GroupLinkDataMargin();
		progressData = new ProgressData();
		assignmentTaskGroupLinkFC = new AssignmentTaskGroupLinkFC(); 
		assignmentTaskGroupLinkIC = new AssignmentTaskGroupLinkIC();
	}

	@Override
	public AbstractPlaceOneTask getPlaceOneTask( AbstractDirection direction) {
		if (placeOneTask != null) {
			placeOneTask.setDirection( direction);
		}
		return placeOneTask;
	}
	
	@Override
	public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl,
			TaskCoefficient taskCoefficient) {
		return 0;
	}
	
	@Override
	public double getQuantityRemaining(ProfileNecessaryTask profileNecessary) {
		return 0;
	}
	
	@Override
	public long getMinDuration( ) {
		return 0;
	}


	@Override
	public boolean allocate() {
		return false;
	}

	@Override
	public boolean isDegenerateIntervalEnable() {
		return false;
	}
	
	
	@Override
	public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary, SchedulerConstraint schedulerConstraint) {
		return true;
	}

	/**
	 * Resets progress and accumulated margins and replaces both assignment objects. The assignment
	 * field still points at the old object until the next addAssignmentFromPredecessor selects one
	 * again.
	 */
	public void restoreValue() {
		super.restoreValue( null);
		if (progressData != null) {
			progressData.restoreValue();			
		}
		groupLinkDataMargin.restoreValue();	
		
		assignmentTaskGroupLinkFC = new AssignmentTaskGroupLinkFC(); 
		assignmentTaskGroupLinkIC = new AssignmentTaskGroupLinkIC();
	}
	
	/**
	 * @return Le statut d'une tache de type GROUP_LINK est toujours FULL (comme pour les tâches FIXED)
	 */
	@Override
	public AllocationStatus getStatusTask() {
		return AllocationStatus.FULL;
	}
	

	@Override
	public double getCurrentProgressRate() {
		double result = 0;
		result = super.getCurrentProgressRate();
		
		return result;
	}


	
	@Override
	public long getInProgress() {
		return 0;
	}
	

	@Override
	public void checkDropQuantity(SchedulerConstraint schedulerConstraint) {
		// Ne sert à rien pour les tâche de type GROUP_LINK
	}
	
	@Override
	public boolean isUseConstraintMinQuantity() {
		return false;
	}
	
	
	@Override
	public boolean allowRelaxation() {
		return false;
	}

	@Override
	public boolean isNeededManageCollision() {
		return false;
	}
	
	@Override
	public boolean isRepetitionCompleted() {
		return true;
	}

	@Override
	public void setNeededManageCollision(boolean isNeededManageCollision) {
	}


	@Override
	public void setRepetitionData(AbstractRepetitionData repetitionData) {
	}

	@Override
	public boolean checkRequirement() {
		return true;
	}


	/**
	 * @param interval
	 * @param schedulerType
	 */
	public void addAssignmentFromPredecessor(IntervalAssignment interval, SchedulerType schedulerType) {
		// Acts only while the link is still bound (0); after calculateStartDate sets 1, later
		// predecessors change nothing.
		if (freeLinkConstraint == 0) {
			// Length is read from the interval before progress data is updated.
			long length = interval.getLength();
			changeAssignmentTaskGroupLink( isProgressRate, schedulerType);
			
			// The window only widens. With min 100 and max 200, an interval [150, 260] gives min
			// 100, max 260 and a current progress duration of 160.
			progressData.setMin( Math.min( progressData.getMin(), interval.getBegin()));
			progressData.setMax( Math.max( progressData.getMax(), interval.getEnd()));
	
			progressData.setCurrentProgressDuration( progressData.getMax() - progressData.getMin());
			assignment.updateProgressData( interval, length, progressData);
			
			// Calcul de la date de début de la tâche
			calculateStartDate();
		}
	}
	
	private void calculateStartDate() {
		long start = 0;
		if (isProgressRate) {
			// In progress-rate mode the assignment decides whether the constraint is freed. If it
			// is not, freeLinkConstraint stays 0 and later predecessors keep feeding the window.
			if ( assignment.checkFreeLinkConstraint( progressData)) {
				freeLinkConstraint = 1;
				start = progressData.getMin() + progressData.getCurrentProgressDuration(); 
				start = progressData.getStartDate(); 
				changeDynamicEarliestStartDate( start);
			} else {
				freeLinkConstraint = 0;
			}
		} else {
			freeLinkConstraint = 1;
			// In lag mode the first accepted predecessor frees the link at once. With min 100 and
			// lag 30 the start becomes 130.
			start = progressData.getMin() + progressData.getLagDuration(); 
			changeDynamicEarliestStartDate( start);
		}
	}
	
	private void changeAssignmentTaskGroupLink( boolean isProgressRate, SchedulerType schedulerType) {
		// FINITE_CAPACITY uses the FC assignment; every other scheduler type uses the IC one.
		if (schedulerType == SchedulerType.FINITE_CAPACITY) {
			assignment = assignmentTaskGroupLinkFC;
		} else {
			assignment = assignmentTaskGroupLinkIC;
		}
	}

	
	/**
	 * @param l
	 */
	public void addPredecessorTotalLoad(double l) {
		// Running sum: each predecessor adds its load, and nothing here subtracts.
		progressData.setTotalLoad( progressData.getTotalLoad() + l);
	}


	/**
	 * @param l
	 */
	public void addPredecessorTotalDuration(long l) {
		progressData.setTotalDuration( progressData.getTotalDuration() + l);
	}

	/**
	 * @param rate
	 */
	public void setLagRate(double rate) {
		progressData.setLagRate(rate);
	}


	@Override
	public boolean isFreeLinkConstraint() {
		// Only the value 1 means free; 0 or any other value reads as bound.
		if (freeLinkConstraint == 1) {
			return true;
		}
		return false;
	}
	
	public long getCurrentProgressDuration() {
		return progressData.getCurrentProgressDuration();
	}


	public double getCurrentGroupProgressRate() {
		return progressData.getCurrentProgressRate();
	}

	public boolean isProgressRate() {
		return isProgressRate;
	}

	public void setProgressRate(boolean isProgressRate) {
		this.isProgressRate = isProgressRate;
	}

	public void setLagDuration(long lagDuration) {
		progressData.setLagDuration( lagDuration);
	}

	@Override
	public boolean isUseConstraintMinQuantityProfile() {
		return false;
	}

	@Override
	public boolean isUseConstraintMaxQuantityProfile() {
		return false;
	}

	@Override
	public boolean isCombinationProfile() {
		return false;
	}

	// Mémorisation du NodeTask au sein de la tâche
	// et détermination du marginData de ce noeud
	@Override
	public void setNodeTask(NodeTask nodeTask) {
		// The parent stores the node first; the margin object is then taken from that same node.
		super.setNodeTask(nodeTask);
		dataMargin = nodeTask.getDataMargin();
	}

	private void changeDynamicEarliestStartDate(long newDate) {
		long oldDate = 0;
		oldDate = dataMargin.getDynamicEarliestStartDate();
		// The date only moves later. An equal or earlier date is ignored, and the node is flagged
		// for margin use only when something changed.
		if (newDate > oldDate) {
			dataMargin.setDynamicEarliestStartDate(newDate);
			nodeTask.setUsableForMargin( true);
		}
	}
	
	private void changeEarliestStartDate(long newDate) {
		long oldDate = 0;
		oldDate = dataMargin.getEarliestStartDate();
		if (newDate > oldDate) {
			dataMargin.setEarliestStartDate(newDate);
			nodeTask.setUsableForMargin( true);
		}
	}
	
	/**
	 * @param start
	 * @param duration
	 */
	public void setEarliestStartDate( long start, long duration) {
		// Start keeps the smallest start seen and end the largest end. After a stored 100–150, a
		// call (80, 40) gives start 80, end 150 and duration 70. With lag rate 0.5 the length is
		// 35, so the candidate earliest start is 115.
		groupLinkDataMargin.setEarliestStartDate( Math.min( start, groupLinkDataMargin.getEarliestStartDate()));
		groupLinkDataMargin.setEarliestEndDate( Math.max( groupLinkDataMargin.getEarliestEndDate(), start + duration));	
		groupLinkDataMargin.setEarliestDuration( groupLinkDataMargin.getEarliestEndDate() - groupLinkDataMargin.getEarliestStartDate());
		
		long length = 0;
		if ( ! isProgressRate) {
			length = progressData.getLagDuration(); 
		} else {
			// The cast truncates, so 0.5 × 71 gives 35, not 35.5.
			length = (long)(progressData.getLagRate() * groupLinkDataMargin.getEarliestDuration());
		}
		changeEarliestStartDate( groupLinkDataMargin.getEarliestStartDate() + length);
	}
	
	private void changeLatestEndDate(long newDate) {
		long oldDate = 0;
		oldDate = dataMargin.getLatestEndDate();
		// The date only moves earlier, the opposite of the earliest-date rule.
		if (newDate < oldDate) {
			dataMargin.setLatestEndDate(newDate);
			nodeTask.setUsableForMargin( true);
		}
	}

	/**
	 * @param end
	 * @param duration
	 */
	public void setLatestEndDate(long end, long duration) {
		// Both bounds are built from the end argument: the end keeps the largest value and the
		// start the smallest. The node's latest end is then lowered only if this maximum is below
		// it.
		groupLinkDataMargin.setLatestEndDate( Math.max( groupLinkDataMargin.getLatestEndDate(), end));
		groupLinkDataMargin.setLatestStartDate( Math.min( groupLinkDataMargin.getLatestStartDate(), end));
		groupLinkDataMargin.setLatestDuration(groupLinkDataMargin.getLatestEndDate() - groupLinkDataMargin.getLatestStartDate());
		changeLatestEndDate( groupLinkDataMargin.getLatestEndDate());
	}

	/**
	 * @param start
	 * @param duration
	 */
	public void setDynamicEarliestStartDate( long start, long duration) {
		// Same accumulation as setEarliestStartDate, applied to the dynamic values. The result
		// goes through changeDynamicEarliestStartDate, the same path calculateStartDate uses, so
		// both can only raise that date.
		groupLinkDataMargin.setDynamicEarliestStartDate( Math.min( start, groupLinkDataMargin.getDynamicEarliestStartDate()));
		groupLinkDataMargin.setDynamicEarliestEndDate( Math.max( groupLinkDataMargin.getDynamicEarliestEndDate(), start + duration));	
		groupLinkDataMargin.setDynamicEarliestDuration( groupLinkDataMargin.getDynamicEarliestEndDate() - groupLinkDataMargin.getDynamicEarliestStartDate());
		
		long length = 0;
		if ( ! isProgressRate) {
			length = progressData.getLagDuration(); 
		} else {
			length = (long)(progressData.getLagRate() * groupLinkDataMargin.getDynamicEarliestDuration());
		}
		changeDynamicEarliestStartDate( groupLinkDataMargin.getDynamicEarliestStartDate() + length);
	}

	
	private void changeDynamicLatestEndDate(long newDate) {
		long oldDate = 0;
		oldDate = dataMargin.getDynamicLatestEndDate();
		if (newDate < oldDate) {
			dataMargin.setDynamicLatestEndDate(newDate);
			nodeTask.setUsableForMargin( true);
		}
	}
	
	/**
	 * @param end
	 * @param duration
	 */
	public void setDynamicLatestEndDate( long end, long duration) {
		// Dynamic counterpart of setLatestEndDate; the node's dynamic latest end only moves
		// earlier.
		groupLinkDataMargin.setDynamicLatestEndDate( Math.max( groupLinkDataMargin.getDynamicLatestEndDate(), end));
		groupLinkDataMargin.setDynamicLatestStartDate( Math.min( groupLinkDataMargin.getDynamicLatestStartDate(), end));
		groupLinkDataMargin.setDynamicLatestDuration(groupLinkDataMargin.getDynamicLatestEndDate() - groupLinkDataMargin.getDynamicLatestStartDate());
		changeDynamicLatestEndDate( groupLinkDataMargin.getDynamicLatestEndDate());
	}
	// Fin de la classe TaskGroupLink
}
