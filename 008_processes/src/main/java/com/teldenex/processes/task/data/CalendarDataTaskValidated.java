/*
 * Represents a task whose placement is already fixed. The constructor sets every date bound to the
 * given start or end, sets every duration to end minus start, and marks the task placed and
 * complete. Allocation methods and the setters for dates, load, flags, constraints and clusters do
 * nothing. Queries for profile needs, schedules, assignment lists and clusters return null, zero
 * or false. Both progress rates report 1, so the task counts as fully done wherever progress is
 * read.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.cluster.AbstractClusterAssignment;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;

/**
 * Classe de git d'une tache au sein de la structure de calendrier
 * pour une tache validée
 *
 */
public class CalendarDataTaskValidated extends AbstractCalendarData{

	/**
	 * constructeur
	 * @param task tache
	 * @param start date debut
	 * @param end date de fin
	 */
	public CalendarDataTaskValidated(AbstractProcessTask task, long start,
			long end) {
		// With start 100 and end 160, the lowest date, earliest start and latest start become 100.
		// The highest date, earliest end and latest end become 160. The assignment duration,
		// processing time and every min duration become 60, and the max duration by schedule
		// interval becomes Long.MAX_VALUE.
		super(task);
		this.placedInCalendar = true;
		this.complete = true;
		this.dateAssignment.setLowestDateAssignment(start);
		this.dateAssignment.setEarliestStartDateAllocation(start);
		this.dateAssignment.setLastestStartDateAllocation(start);
		this.dateAssignment.setHighestDateAssignment(end);
		this.dateAssignment.setEarliestEndDateAllocation(end);
		this.dateAssignment.setLastestEndDateAllocation(end);
		this.dateAssignment.setAssignmentDuration(end-start);
		this.dateAssignment.setProcessingTime(new DynamicProcessingTime(end-start));

		this.minDurationData.setAdjustedMinDurationSchedule(end-start);
		this.minDurationData.setClientMinDuration(end-start);
		this.minDurationData.setAdjustedMinDurationNoSchedule(end-start);
		this.minDurationData.setMaxDurationByScheduleInterval(Long.MAX_VALUE);
	}

	/**
	 * Nothing is reset, so the dates set by the constructor stay in place.
	 */
	@Override
	public void restoreValue() {

	}

	@Override
	public void prepareSchedule(LinkedList<IInterval> listIntervalClient) {

	}

	@Override
	public void setListProfileNecessary(SetProfileNecessary setProfileNecessary) {

	}

	private void updateLimitAllocation(IntervalAssignment interval){

	}
	
	private void initializeLimitAllocation(){

	}


	@Override
	public SetIntervalClient getScheduleTaskASC() {
		return null;
	}


	@Override
	public void addAssignment(IntervalAssignment interval,AbstractProfile profileAvailable) {
	}

	@Override
	public void deleteAssignment(){
	}



	@Override
	public long getAssignmentDuration(){
		return this.dateAssignment.getAssignmentDuration();
	}



	@Override
	public double getDynamicProcessingTime() {
		// Reports the fixed length of end minus start, not a remaining processing time as an
		// unplaced task would.
		return this.dateAssignment.getAssignmentDuration();
	}

	@Override
	public SetProfileNecessary getListProfileNecessary() {
		return null;
	}

	@Override
	public long getMinDuration(){
		// The min duration equals the fixed length of end minus start.
		return this.dateAssignment.getAssignmentDuration();
	}

	@Override
	public double getTotalLoad() {
		// Total load is 0, so getCurrentProgressLoad also returns 0, even though
		// getCurrentProgressRate returns 1.
		return 0;
	}

	@Override
	public boolean isComplete() {
		// Fixed at true; setComplete has no effect on it.
		return true;
	}

	@Override
	public boolean isCompletedByInfiniteCapacity() {
		return false;
	}

	@Override
	public boolean isPlacedInCalendar() {
		return true;
	}

	@Override
	public void setComplete(boolean complete) {
		return;

	}

	@Override
	public void setCompletedByInfiniteCapacity(boolean completedByInfiniteCapacity) {
		return;
	}

	@Override
	public void setPlacedInCalendar(boolean placedInCalendar) {
		return;
	}

	@Override
	public void terminate() {

	}

	@Override
	public void addLoad(double load) {
		return;

	}

	@Override
	public void freeSchedule() {
		return;

	}

	@Override
	public double getCurrentProgressRate() {
		// Reported as 1 although total load is 0, so a validated task reads as fully progressed.
		return 1;
	}

	@Override
	public long getEarliestEndDateAllocation() {
		return this.dateAssignment.getEarliestEndDateAllocation();
	}

	@Override
	public long getEarliestStartDateAllocation() {
		return this.dateAssignment.getEarliestStartDateAllocation();
	}

	@Override
	public long getHighestDateAssignment() {
		return this.dateAssignment.getHighestDateAssignment();
	}

	@Override
	public long getLastestEndDateAllocation() {
		return this.dateAssignment.getLastestEndDateAllocation();
	}

	@Override
	public long getLastestStartDateAllocation() {
		return this.dateAssignment.getLastestStartDateAllocation();
	}

	@Override
	public SetIntervalClient getListIntervalAllocationPeriod() {
		return null;
	}

	@Override
	public AssignmentDataTask getListProfileAssignment() {
		return null;
	}

	@Override
	public long getLowestDateAssignment() {
		return this.dateAssignment.getLowestDateAssignment();
	}

	@Override
	public long getProcessingTime() {
		// The same fixed length as getDynamicProcessingTime; setProcessingTime leaves it
		// unchanged.
		return this.dateAssignment.getAssignmentDuration();
	}

	@Override
	public int getProfileNecessaryCount() {
		return 0;
	}

	@Override
	public boolean isScheduleExist() {
		return false;
	}

	@Override
	public void setEarliestStartDateAllocation(long beginLastAssignment) {
		return;

	}

	@Override
	public void setLastestEndDateAllocation(long endLastAssignment) {
		return;

	}

	@Override
	public void setProcessingTime(long pt,double s) {
		return ;

	}

	@Override
	public long getPerfectEndAssignment() {
		return this.dateAssignment.getPerfectEndAssignment();
	}

	@Override
	public long getPerfectStartAssignment() {
		return this.dateAssignment.getPerfectStartAssignment();
	}

	@Override
	public void lockPerfectDate() {
		this.dateAssignment.lockPerfectDate();
		
	}

	@Override
	public double getCurrentProgressLoad() {
		return this.getTotalLoad();
	}

	@Override
	public void updateCurrentProgressRate() {
		return; 
		
	}

	@Override
	public void setCurrentProgressLoad(double currentProgressLoad) {
		
	}

	@Override
	public boolean isUseConstraintMinQuantity() {
		return false;
	}

	@Override
	public void updateCurrentProgressRateIC(long durationAssignment) {
		
	}

	@Override
	public double getCurrentProgressRateIC() {
		
		return 1;
	}

	@Override
	public void deleteAssignmentSoft() {
		
	}

	@Override
	public void updateMaxIntensity(double qty) {
		
	}

	@Override
	public double getMaxIntensity() {
		
		return 0;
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
	public void setLagMax(long lagMax) {

	}

	@Override
	public void setPercentageLimit(double percentageLimit) {

	}

	/**
	 * No cluster assignment is stored, so getClusterAssignment returns null.
	 */
	@Override
	public void setClusterAssignment(AbstractClusterAssignment clusterAssignment) {
		
	}

	@Override
	public AbstractClusterAssignment getClusterAssignment() {
		
		return null;
	}



}
