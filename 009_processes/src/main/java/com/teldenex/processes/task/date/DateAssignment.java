/*
 * Stores a task's allocation window, its actual lowest and highest assigned dates, the assignment
 * duration, its processing time, and the perfect start and end dates. Setting the lowest or
 * highest date also copies it into the matching perfect date, until lockPerfectDate freezes both.
 * restoreValue resets only the assigned bounds and duration. clearAll resets every field and
 * removes the lock.
 */
package com.teldenex.processes.task.date;

import com.teldenex.processes.task.data.DynamicProcessingTime;

public class DateAssignment {

	private DynamicProcessingTime processingTime = new DynamicProcessingTime(0);

	private long earliestStartDateAllocation = 0;

	// date de fin ASAP
	private long earliestEndDateAllocation = 0;

	// date de début ALAP
	private long lastestStartDateAllocation = 0;

	// date de fin max possible
	private long lastestEndDateAllocation = 0;

	/**
	 * Once cleared by lockPerfectDate, the flag comes back only through clearAll, so later bound
	 * changes no longer reach the perfect dates.
	 */
	private boolean enableChangePerfectDate = true;

	private long perfectStartAssignment = 0;

	private long perfectEndAssignment = 0;

	private long assignmentDuration = 0;

	/**
	 * The sentinels mark the state with no assignment: lowest is as high as possible and highest
	 * as low as possible.
	 */
	private long lowestDateAssignment = Long.MAX_VALUE;
	
	private long highestDateAssignment = Long.MIN_VALUE;
	
	
	
	
	public long getLowestDateAssignment() {
		return lowestDateAssignment;
	}

	public long getHighestDateAssignment() {
		return highestDateAssignment;
	}

	public void setLowestDateAssignment(long lowestDateAssignment) {
		this.lowestDateAssignment = lowestDateAssignment;
		
		// Copied only while the perfect dates are unlocked; after locking, the first recorded
		// value is kept.
		setPerfectStartAssignment(lowestDateAssignment);
	}

	public void setHighestDateAssignment(long highestDateAssignment) {
		this.highestDateAssignment = highestDateAssignment;
		
		setPerfectEndAssignment(highestDateAssignment);
	}

	public void lockPerfectDate() {
		enableChangePerfectDate = false;
	}

	
	public long getAssignmentDuration() {
		return assignmentDuration;
	}
	
	
	public void updateAssignmentDuration( ) {
		// Both bounds must be set first. In the sentinel state, Long.MIN_VALUE - Long.MAX_VALUE
		// wraps around to 1.
		assignmentDuration = highestDateAssignment-lowestDateAssignment;
	}
	
	public void setAssignmentDuration(long assignmentDuration) {
		
		// Stored independently of the bounds; nothing checks that it equals highest minus lowest.
		this.assignmentDuration = assignmentDuration;
	}


	
	
	public long getPerfectStartAssignment() {
		return perfectStartAssignment;
	}

	public long getPerfectEndAssignment() {
		return perfectEndAssignment;
	}


	public void restoreValue() {
		// Leaves the window, the perfect dates and the lock untouched.
		assignmentDuration = 0;
	
		lowestDateAssignment = Long.MAX_VALUE;
		
		highestDateAssignment = Long.MIN_VALUE;

		
	}
	
	
	
	/**
	 * Resets every value (window, perfect dates and lock, processing time, duration and bounds)
	 * to its initial value, ready for the next save.
	 */
	public void clearAll() {
		// Uses a new object, so any reference obtained earlier from getProcessingTime keeps its
		// old state.
		processingTime = new DynamicProcessingTime(0);
		earliestStartDateAllocation = 0;
		earliestEndDateAllocation = 0;
		lastestStartDateAllocation = 0;
		lastestEndDateAllocation = 0;
		enableChangePerfectDate = true;
		perfectStartAssignment = 0;
		perfectEndAssignment = 0;
		// Finishes by delegating the duration and bound reset.
		restoreValue();
	}

	private void setPerfectStartAssignment(long perfectStartAssignment) {
		if (enableChangePerfectDate) {
			this.perfectStartAssignment = perfectStartAssignment;
		}
	}

	private void setPerfectEndAssignment(long perfectEndAssignment) {
		if (enableChangePerfectDate) {
			this.perfectEndAssignment = perfectEndAssignment;
		}

	}

	public long getEarliestStartDateAllocation() {
		return earliestStartDateAllocation;
	}

	public void setEarliestStartDateAllocation(long earliestStartDateAllocation) {
		this.earliestStartDateAllocation = earliestStartDateAllocation;
	}

	public long getEarliestEndDateAllocation() {
		return earliestEndDateAllocation;
	}

	public void setEarliestEndDateAllocation(long earliestEndDateAllocation) {
		this.earliestEndDateAllocation = earliestEndDateAllocation;
	}

	public long getLastestStartDateAllocation() {
		return lastestStartDateAllocation;
	}

	public void setLastestStartDateAllocation(long lastestStartDateAllocation) {
		this.lastestStartDateAllocation = lastestStartDateAllocation;
	}

	public long getLastestEndDateAllocation() {
		return lastestEndDateAllocation;
	}

	public void setLastestEndDateAllocation(long lastestEndDateAllocation) {
		this.lastestEndDateAllocation = lastestEndDateAllocation;
	}



	public DynamicProcessingTime getProcessingTime() {
		// Returns the live instance, so changes the caller makes to it show up here.
		return processingTime;
	}

	

	public void setProcessingTime(DynamicProcessingTime d) {
		 processingTime = d;
	}

}
