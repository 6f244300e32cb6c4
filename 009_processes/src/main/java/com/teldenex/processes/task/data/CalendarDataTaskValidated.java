/*
 * Represents a task whose calendar placement is already fixed from start to end. The constructor
 * collapses every start bound onto start and every end bound onto end, and derives all durations
 * from end-start. After that, every scheduling mutator inherited from AbstractCalendarData is a
 * no-op, and the getters return the fixed dates or constants. The one exception is
 * lockPerfectDate, which still reaches dateAssignment, so nothing a scheduler calls later can move
 * or reload this placement.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;

public class CalendarDataTaskValidated extends AbstractCalendarData {

	public CalendarDataTaskValidated(AbstractProcessTask task, long start, long end) {
		super(task);

		// Both flags are set for any state the superclass reads directly, although the overridden
		// getters below return true regardless.
		placedInCalendar = true;
		complete = true;
		
		// Lowest date and both start allocation bounds get the same value, so the allowed start
		// window has zero width.
		dateAssignment.setLowestDateAssignment(start);
		dateAssignment.setEarliestStartDateAllocation(start);
		dateAssignment.setLastestStartDateAllocation(start);
		
		dateAssignment.setHighestDateAssignment(end);
		dateAssignment.setEarliestEndDateAllocation(end);
		dateAssignment.setLastestEndDateAllocation(end);

		// One span feeds the duration, processing time and min durations, for example start 1000
		// and end 1600 give 600 everywhere; end before start yields a negative span without any
		// check.
		dateAssignment.setAssignmentDuration(end-start);
		dateAssignment.setProcessingTime(new DynamicProcessingTime(end-start));
		
		// set minDuration

		minDurationData.setAdjustedMinDurationSchedule(end-start);
		// The client and adjusted minima all equal the fixed span, so no computed minimum can
		// differ from the actual placement.
		minDurationData.setClientMinDuration(end-start);
		minDurationData.setAdjustedMinDurationNoSchedule(end-start);
		
		// default to MAX
		minDurationData.setMaxDurationByScheduleInterval(Long.MAX_VALUE);

		
	}

	/**
	 * Empty so that a reset pass cannot clear the fixed placement.
	 */
	@Override
	public void restoreValue() {
		// no
	}

	@Override
	public void prepareSchedule(LinkedList<IInterval> listIntervalClient) {
		// no
	}

	@Override
	public void setListProfileNecessary(SetProfileNecessary setProfileNecessary) {
	// no
	}

	private void updateLimitAllocation(IntervalAssignment interval) {
	//no
	}

	private void initializeLimitAllocation() {
	//no
	}

	/**
	 * Returns null rather than an empty set, so callers must handle null here and in the other
	 * null-returning getters.
	 */
	@Override
	public SetIntervalClient getScheduleTaskASC() {
	//no
	return null;
	}

	@Override
	public void addAssignment(IntervalAssignment intervalAssignment, AbstractProfile profile) {
	// no
	}

	@Override
	public void deleteAssignment() {
	// no
	}

	@Override
	public long getAssignmentDuration() {
		// Reads the value stored by the constructor; none of the ignored setters can change it.
		return dateAssignment.getAssignmentDuration();
	}

	@Override
	public double getDynamicProcessingTime() {
	// Returns the fixed span as a double instead of reading the DynamicProcessingTime built in the
	// constructor.
	return dateAssignment.getAssignmentDuration();
	}

	@Override
	public SetProfileNecessary getListProfileNecessary() {
	// no
	return null;
	}

	@Override
	public long getMinDuration() {
		// Uses the assignment duration rather than minDurationData, which holds the same span
		// anyway.
		return dateAssignment.getAssignmentDuration();
	}

	@Override
	public double getTotalLoad() {
		// A validated task carries no load, so getCurrentProgressLoad also reports 0.
		return 0;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public boolean isCompletedByInfiniteCapacity() {
	// no
	return false;
	}

	@Override
	public boolean isPlacedInCalendar() {
		return true;
	}

	@Override
	public void setComplete(boolean complete) {
		// ignore
	}

	@Override
	public void setCompletedByInfiniteCapacity(boolean completedByInfiniteCapacity) {
	// no
	}

	@Override
	public void setPlacedInCalendar(boolean placedInCalendar) {
	// ignore
	}

	@Override
	public void terminate() {
	// no
	}

	@Override
	public void addLoad(double load) {
		// ignore
	}

	@Override
	public void freeSchedule() {	
	// ignore
	}

	/**
	 * Progress is reported as 1 because the task is treated as finished.
	 */
	@Override
	public double getCurrentProgressRate() {
	// no
	return 1;
	}

	@Override
	public long getEarliestEndDateAllocation() {
		return dateAssignment.getEarliestEndDateAllocation();
	}

	@Override
	public long getEarliestStartDateAllocation() {
		return dateAssignment.getEarliestStartDateAllocation();
	}

	@Override
	public long getHighestDateAssignment() {
		return dateAssignment.getHighestDateAssignment();
	}

	@Override
	public long getLastestEndDateAllocation() {
		return dateAssignment.getLastestEndDateAllocation();
	}

	@Override
	public long getLastestStartDateAllocation() {
		return dateAssignment.getLastestStartDateAllocation();
	}

	@Override
	public SetIntervalClient getListIntervalAllocationPeriod() {
	// no
	return null;
	}

	@Override
	public AssignmentDataTask getListProfileAssignment() {
	// no
	return null;
	}

	@Override
	public long getLowestDateAssignment() {
		return dateAssignment.getLowestDateAssignment();
	}

	@Override
	public long getProcessingTime() {
		return dateAssignment.getAssignmentDuration();
	}

	@Override
	public int getProfileNecessaryCount() {
	// no
	return 0;
	}

	/**
	 * Reports no schedule, which matches getScheduleTaskASC returning null.
	 */
	@Override
	public boolean isScheduleExist() {
		return false;
	}

	@Override
	public void setEarliestStartDateAllocation(long beginLastAssignment) {
	// ignore
	}

	@Override
	public void setLastestEndDateAllocation(long endLastAssignment) {
	// ignore
	}

	@Override
	public void setProcessingTime(long pt, double s) {
	// ignore
	}

	@Override
	public long getPerfectEndAssignment() {
		return dateAssignment.getPerfectEndAssignment();
	}

	@Override
	public long getPerfectStartAssignment() {
		return dateAssignment.getPerfectStartAssignment();
	}

	@Override
	public void lockPerfectDate() {
		// The only method besides the constructor that changes state; it freezes the perfect dates
		// already copied from start and end.
		dateAssignment.lockPerfectDate();
	}

	@Override
	public double getCurrentProgressLoad() {
		return getTotalLoad();
	}
	@Override
	public void updateCurrentProgressRate() {
	// ignore
	}

	@Override
	public void setCurrentProgressLoad(double currentProgressLoad) {
	// ignore
	}

	@Override
	public boolean isUseConstraintMinQuantity() {
	// no
	return false;
	}

	@Override
	public void updateCurrentProgressRateIC(long durationAssignment) {
	// no
	}

	@Override
	public double getCurrentProgressRateIC() {
		// Fixed at 1, like getCurrentProgressRate.
		return 1;
	}

	@Override
	public void deleteAssignmentSoft() {
	// no
	}

	@Override
	public void updateMaxIntensity(double qty) {
	// no
	}

	@Override
	public double getMaxIntensity() {
	// no
	return 0;
	}

	
}
