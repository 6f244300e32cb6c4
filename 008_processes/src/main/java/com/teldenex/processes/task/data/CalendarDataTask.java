/*
 * Holds a task's scheduling state inside the calendar structure: its allocation window, remaining
 * processing time, load progress, profile needs, per-profile assignments and an optional cluster
 * assignment. Each addAssignment call takes quantity off the dynamic processing time held in
 * dateAssignment, widens the lowest and highest assigned dates, moves the allocation bounds to the
 * edges of the new interval, and then mirrors the interval into the assignment list and the
 * cluster. deleteAssignment and restoreValue undo this state. restoreValue also resets the window
 * to the task's own dates and replaces the assignment list. Completion checks combine the local
 * flags with the repetition data when it is present.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.cluster.AbstractClusterAssignment;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalCapacity;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.schedule.ScheduleTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.NoRepetition;

import java.util.LinkedList;

/**
 * Classe de git d'une tache au sein de la structure de calendrier
 *
 */
public class CalendarDataTask extends AbstractCalendarData {

	/**
	 * Refrence au cluster si des constraintes de priorité jour/nuit existent
	 */
	private AbstractClusterAssignment clusterAssignment=null;


	/**
	 * Temps écoulé pour la tache
	 */
	protected double currentProgressLoad = 0;

	/**
	 * Qte totale a allouer
	 */
	private double totalLoad = 0;

	/**
	 * Max des intensités observée pour perf (log)
	 */
	private double maxIntensity=0;

	/**
	 * Schedule de la tache
	 */
	protected ScheduleTask schedule = null;

	/**
	 * Liste des besoins en profils
	 */
	protected SetProfileNecessary listProfileNecessary = null;

	/**
	 * Vrai si la tache a pu etre placé sans tenir compte de la capacité affectée aux profils
	 * sans la contrainte durée min
	 */
	private boolean completedByInfiniteCapacity = false;
	
	/**
	 * Constructeur
	 * @param task tache
	 */
	public CalendarDataTask(AbstractProcessTask task) {
		// Starts with a schedule built from no client intervals, a fresh assignment list and
		// NoRepetition, so the completion checks consult the repetition data from the start.
		super(task);
		this.schedule = new ScheduleTask(null);
		this.listProfileAssignment = new AssignmentDataTask();
		this.repetitionData = new NoRepetition();
	}

	@Override
	public void setClusterAssignment(AbstractClusterAssignment clusterAssignment) {
		this.clusterAssignment = clusterAssignment;
	}

	@Override
	public AbstractClusterAssignment getClusterAssignment() {
		return this.clusterAssignment;
	}
	
	/**
	 * Libere la memoire
	 */
	public void releaseMemory() {
		// Terminates the schedule and the profile needs before dropping them. Afterwards
		// getScheduleTaskASC returns null and isScheduleExist returns false, but
		// getListIntervalAllocationPeriod needs prepareSchedule to run again.
		if (this.schedule!=null) {
			this.schedule.terminate();
		}
		this.schedule=null;
		if (this.listProfileNecessary!=null) {
			this.listProfileNecessary.terminate();
		}
		this.listProfileNecessary = null;
	}

	/**
	 * Supprime les points de relation entre tache et les profil
	 */
	public void deleteLinkWithAvailableProfile() {
		// Asks each non-null profile need to drop its link to available profiles.
		// setComplete(true) calls this so that a finished task no longer ties to them.
		if (this.listProfileNecessary!=null) {
			for (ProfileNecessaryTask elem: this.listProfileNecessary) {
				if (elem!=null) {
					elem.deleteLinkWithAvailableProfile();
				}
			}
		}
	}

	@Override
	public void terminate() {
		// Releases the schedule and the profile needs first, then the assignment list and the
		// cluster assignment. All four end as null, so the object cannot be used for allocation
		// afterwards.
		this.releaseMemory();
		if (this.listProfileAssignment!=null) {
			this.listProfileAssignment.terminate();;
		}
		this.listProfileAssignment = null;
		if (this.clusterAssignment!=null) {
			this.clusterAssignment.terminate();
		}
		this.clusterAssignment = null;
	}

	@Override
	public SetIntervalClient getScheduleTaskASC() {
		// Null when no schedule is held, for example after releaseMemory.
		if (this.schedule!=null) {
			return this.schedule.getScheduleASC();
		}
		return null;
	}


	@Override
	public SetProfileNecessary getListProfileNecessary() {
		return this.listProfileNecessary;
	}

	@Override
	public int getProfileNecessaryCount() {
		// Zero when no profile needs have been set.
		int result = 0;
		if (this.listProfileNecessary!=null) {
			result = this.listProfileNecessary.size();
		}
		return result;
	}

	@Override
	public void setListProfileNecessary(SetProfileNecessary setProfileNecessary){
		this.listProfileNecessary=setProfileNecessary;
	}

	/**
	 * Mise a jour des termes de limite d'allocation
	 */
	private void updateLimitAllocation(IntervalAssignment interval){
		// Widens the lowest and highest dates to cover the interval. After
		// initializeLimitAllocation, a first interval [100,160] gives lowest 100 and highest 160,
		// and a later [200,260] moves highest to 260. The assignment duration is then refreshed.
		this.dateAssignment.setLowestDateAssignment(Math.min(this.dateAssignment.getLowestDateAssignment(), interval.getBegin()));
		this.dateAssignment.setHighestDateAssignment(Math.max(this.dateAssignment.getHighestDateAssignment(), interval.getEnd()));
		this.dateAssignment.updateAssignmentDuration();
	}

	/**
	 * Mise des différents terms liée au dernier assignment
	 * un nouvelle intervalle peut etre pris en cinsidération
	 * @param interval assignation
	 */
	private void updateLastAssignment(IntervalAssignment interval) {
		// Moves the earliest start to the interval end and the latest end to its begin, then
		// derives the other two bounds from the remaining processing time. With [100,160] and 40
		// left, this gives earliest start 160, earliest end 200, latest end 100 and latest start
		// 60.
		this.dateAssignment.setEarliestStartDateAllocation(interval.getEnd());
		this.dateAssignment.setEarliestEndDateAllocation(this.dateAssignment.getEarliestStartDateAllocation()+ this.dateAssignment.getProcessingTime().getValue());
		this.dateAssignment.setLastestEndDateAllocation(interval.getBegin());
		this.dateAssignment.setLastestStartDateAllocation(this.dateAssignment.getLastestEndDateAllocation()-this.dateAssignment.getProcessingTime().getValue());
	}

	/**
	 * Initialisation de la limite d'allocation au cas d'une suppression
	 */
	private void initializeLimitAllocation(){
		// The MAX and MIN sentinels make the first Math.min and Math.max in updateLimitAllocation
		// take the interval's own dates.
		this.dateAssignment.setLowestDateAssignment(Long.MAX_VALUE);
		this.dateAssignment.setHighestDateAssignment(Long.MIN_VALUE);
		this.dateAssignment.setAssignmentDuration(0);
	}

	@Override
	public AssignmentDataTask getListProfileAssignment() {
		return this.listProfileAssignment;
	}

	@Override
	public SetIntervalClient getListIntervalAllocationPeriod() {
		// Dereferences the schedule without a null check, so prepareSchedule must have run and
		// releaseMemory or terminate must not have run.
		return this.schedule.getListIntervalAllocationPeriod();
	}

	@Override
	public void addAssignment(IntervalAssignment interval,AbstractProfile profileAvailable) {
		// Order matters here: the quantity is taken off the remaining processing time before
		// updateLastAssignment reads it to derive the earliest end and the latest start.
		this.dateAssignment.getProcessingTime().decreaseSurface(interval.getQuantity());
		this.updateLimitAllocation(interval);
		this.updateLastAssignment(interval);
		if (this.listProfileAssignment!=null) {
			this.listProfileAssignment.addInterval(profileAvailable, interval);
		}
		if (this.clusterAssignment!=null) {
			// The cluster receives its own IntervalCapacity carrying the begin, end and quantity
			// of the interval.
			this.clusterAssignment.addInterval(
					new IntervalCapacity(interval.getBegin(), interval.getEnd(), interval.getQuantity()));
		}
	}

	@Override
	public void deleteAssignment(){
		if (this.listProfileAssignment!=null) {
			// The limit bounds are reset only when an assignment list exists, while progress,
			// processing time and the cluster are reset in every case. The earliest start and
			// latest end bounds are left as they are here, unlike in restoreValue.
			this.initializeLimitAllocation();
			if (this.listProfileAssignment!=null) {
				this.listProfileAssignment.clear();
			}
		}
		this.initializeProgressRate();
		this.dateAssignment.getProcessingTime().initialization();
		if (this.clusterAssignment!=null) {
			this.clusterAssignment.restoreValue();
		}
	}

	/**
	 * Suppression simplifiée
	 */
	@Override
	public void deleteAssignmentSoft() {
		// Clears only the assignment list. Dates, processing time, progress and the cluster keep
		// their values.
		if (this.listProfileAssignment!=null) {
			if (this.listProfileAssignment!=null) {
				this.listProfileAssignment.clear();
			}
		}

	}
	
	/**
	 * Initialisation du taux de progression
	 */
	private void initializeProgressRate(){
		this.currentProgressLoad = 0;
	}

	@Override
	public double getTotalLoad(){
		return this.totalLoad;
	}

	@Override
	public void addLoad(double load){
		// Load accumulates: calls with 30 and then 20 give totalLoad 50, and the processing-time
		// surface is set to the running total of 50, not to the last amount.
		this.totalLoad += load;
		if (this.dateAssignment.getProcessingTime()!=null) {
			this.dateAssignment.getProcessingTime().setSurface(this.totalLoad);
		}
	}

	@Override
	public void updateMaxIntensity(double intensity) {
		this.maxIntensity = Math.max(this.maxIntensity, intensity);
	}
	@Override
	public void updateCurrentProgressRate(){
		// A complete task reports its whole load. Otherwise progress is the sum of quantity used
		// over the non-null profile needs, and it stays unchanged when no profile needs are set.
		double total = 0;
		if (this.isComplete()) {
			this.currentProgressLoad = this.totalLoad;
		} else {
			if (this.listProfileNecessary!=null) {
				for (ProfileNecessaryTask profile : this.listProfileNecessary) {
					if (profile!=null) {
						total += profile.getQuantityUsed();
					}
				}
				this.currentProgressLoad = total;
			}

		}
	}

	@Override
	public void updateCurrentProgressRateIC(long durationAssignment) {
		// Here progress grows by the assignment duration instead of profile usage.
		// getCurrentProgressRateIC reads it against the adjusted min duration.
		if (this.isComplete()) {
			this.currentProgressLoad = this.totalLoad;
		} else {
			this.currentProgressLoad+=durationAssignment;
		}
	}

	@Override
	public double getCurrentProgressRate() {
		// Ratio of progress to total load: 30 out of 120 gives 0.25. The result is 0 when no load
		// has been added, which avoids a division by zero.
		if (this.totalLoad>0){
			return (this.currentProgressLoad)/ this.totalLoad;
		}
		return 0;
	}

	@Override
	public double getCurrentProgressRateIC(){
		// The same ratio, taken against the adjusted min duration without schedule: 45 accumulated
		// over 90 gives 0.5. The result is 0 when that duration is not positive.
		if (this.minDurationData.getAdjustedMinDurationNoSchedule()>0){
			return (this.currentProgressLoad)/this.minDurationData.getAdjustedMinDurationNoSchedule();
		}
		return 0;
	}

	@Override
	public long getEarliestStartDateAllocation(){
		return this.dateAssignment.getEarliestStartDateAllocation();
	}

	@Override
	public long getLastestEndDateAllocation(){
		return this.dateAssignment.getLastestEndDateAllocation();
	}

	@Override
	public void setEarliestStartDateAllocation(long beginLastAssignment) {
		this.dateAssignment.setEarliestStartDateAllocation(beginLastAssignment);
	}

	@Override
	public void setLastestEndDateAllocation(long endLastAssignment) {
		this.dateAssignment.setLastestEndDateAllocation(endLastAssignment);
	}

	@Override
	public double getDynamicProcessingTime() {
		double result = 0;
		// 0 when no processing time object is set, whereas getProcessingTime dereferences it
		// directly.
		if (this.dateAssignment.getProcessingTime()!=null) {
			result = this.dateAssignment.getProcessingTime().getValue();
		}
		return result;
	}

	@Override
	public long getProcessingTime() {
		return this.dateAssignment.getProcessingTime().getValue();
	}

	@Override
	public void setProcessingTime(long pt, double s) {
		this.dateAssignment.getProcessingTime().setValue(pt, s);
	}

	@Override
	public long getEarliestEndDateAllocation(){
		return this.dateAssignment.getEarliestEndDateAllocation();
	}

	@Override
	public long getLastestStartDateAllocation(){
		return this.dateAssignment.getLastestStartDateAllocation();
	}

	@Override
	public long getMinDuration(){
		return this.minDurationData.getAdjustedMinDurationNoSchedule();
	}

	@Override
	public boolean isCompletedByInfiniteCapacity() {
		// With repetition data, both this task and its repetition must be completed by infinite
		// capacity. The local flag decides alone only when the repetition data is null.
		if (this.repetitionData!=null) {
			if (this.completedByInfiniteCapacity && this.repetitionData.isCompletedByInfiniteCapacity()) {
				return true;
			}
			return false;
		}
		return this.completedByInfiniteCapacity;
	}

	@Override
	public void setCompletedByInfiniteCapacity(boolean completedByInfiniteCapacity) {
		this.completedByInfiniteCapacity = completedByInfiniteCapacity;
	}

	@Override
	public boolean isScheduleExist() {
		boolean result=false;
		if (this.schedule!=null) {
			result = this.schedule.isScheduleExist();
		}
		return result;
	}

	@Override
	public void restoreValue() {
		// Returns the task to its unplaced state. The window goes back to the task's earliest
		// start and latest end, and the earliest end and latest start collapse onto those same
		// dates: a task spanning [0,1000] gets earliest end 0 and latest start 1000. The
		// assignment list is replaced by a new empty one rather than cleared.
		this.completedByInfiniteCapacity = false;
		this.dateAssignment.getProcessingTime().initialization();
		this.dateAssignment.setEarliestStartDateAllocation(this.task.getEarliestStartDate());
		this.dateAssignment.setLastestEndDateAllocation(this.task.getLatestEndDate());
		this.dateAssignment.setEarliestEndDateAllocation(this.dateAssignment.getEarliestStartDateAllocation());
		this.dateAssignment.setLastestStartDateAllocation(this.dateAssignment.getLastestEndDateAllocation());
		this.currentProgressLoad=0;
		this.placedInCalendar = false;
		this.complete = false;
		this.dateAssignment.restoreValue();
		if (this.listProfileAssignment!=null) {
			this.listProfileAssignment.terminate();
		}
		this.listProfileAssignment = new AssignmentDataTask();
		if (this.repetitionData!=null) {
			this.repetitionData.restoreValue();
		}
		if (this.clusterAssignment!=null) {
			this.clusterAssignment.restoreValue();
		}
	}

	@Override
	public void prepareSchedule(LinkedList<IInterval> listIntervalClient) {
		// Replaces the schedule with one built from the given client intervals;
		// getListIntervalAllocationPeriod and getScheduleTaskASC read from it.
		this.schedule = new ScheduleTask(listIntervalClient);

	}

	@Override
	public void freeSchedule() {
		// Only restores the schedule's values; the ScheduleTask object itself is kept.
		if (this.schedule!=null) {
			this.schedule.restoreValue();
		}
		
	}

	@Override
	public boolean isComplete(){
		// As for infinite capacity, the local flag and the repetition data must both report
		// completion when repetition data exists.
		if (this.repetitionData!=null) {
			if (this.complete && this.repetitionData.isCompleted()){
				return true;
			}
			return false;
		}
		return this.complete;
	}

	@Override
	public void setComplete(boolean complete) {
		// Marking the task complete also marks it placed and drops its links to available
		// profiles. Setting false only clears the flag and leaves placedInCalendar as it was.
		this.complete = complete;
		if (complete) {
			this.placedInCalendar = true;
			this.deleteLinkWithAvailableProfile();
		}
	}

	@Override
	public long getHighestDateAssignment(){
		return this.dateAssignment.getHighestDateAssignment();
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
	public long getLowestDateAssignment(){
		return this.dateAssignment.getLowestDateAssignment();

	}

	@Override
	public boolean isPlacedInCalendar() {
		return this.placedInCalendar;
	}

	@Override
	public void setPlacedInCalendar(boolean placedInCalendar) {
		this.placedInCalendar=placedInCalendar;
	}

	@Override
	public long getAssignmentDuration(){
		return this.dateAssignment.getAssignmentDuration();
	}


	public AbstractProcessTask getTask() {
		return this.task;
	}

	public void setAssignmentDuration(long assignmentDuration){
		this.dateAssignment.setAssignmentDuration(assignmentDuration);
	}

	@Override
	public double getCurrentProgressLoad() {
		return this.currentProgressLoad;
	}

	@Override
	public void restoreValueMargin() {
		super.restoreValueMargin();
		// Progress is reset after the parent's margin reset.
		this.currentProgressLoad=0;

	}

	@Override
	public void setCurrentProgressLoad(double currentProgressLoad) {
		this.currentProgressLoad = currentProgressLoad;
		
	}

	@Override
	public boolean isUseConstraintMinQuantity(){
		// Each constraint query answers false when no profile needs are set.
		if (this.listProfileNecessary!=null) {
			return this.listProfileNecessary.isUseConstraintMinQuantity();
		} else {
			return false;
		}
	}

	@Override
	public boolean isUseConstraintMinQuantityProfile(){
		if (this.listProfileNecessary!=null) {
			return this.listProfileNecessary.isUseConstraintMinQuantityProfile();
		} else {
			return false;
		}
	}

	@Override
	public boolean isUseConstraintMaxQuantityProfile(){
		if (this.listProfileNecessary!=null) {
			return this.listProfileNecessary.isUseConstraintMaxQuantityProfile();
		} else {
			return false;
		}
	}


	@Override
	public double getMaxIntensity() {
		return this.maxIntensity;
	}


	@Override
	public boolean isUndoNeeded() {
		boolean result=false;
		// Cluster queries return false, and the cluster setters below do nothing, when no cluster
		// assignment is set.
		if (this.clusterAssignment!=null) {
			result = this.clusterAssignment.isUndoNeeded();
		}
		return result;
	}

	@Override
	public void setLagMax(long lagMax) {
		if (this.clusterAssignment!=null) {
			this.clusterAssignment.setLagMax(lagMax);;
		}
		
	}

	@Override
	public void setPercentageLimit(double percentageLimit) {
		if (this.clusterAssignment!=null) {
			this.clusterAssignment.setPercentageLimit(percentageLimit);
		}
		
	}

	@Override
	public boolean isCheckConstraintClusterNeeded() {
		if (this.clusterAssignment!=null) {
			return this.clusterAssignment.isCheckConstraintClusterNeeded();
		}
		return false;
	}
}
