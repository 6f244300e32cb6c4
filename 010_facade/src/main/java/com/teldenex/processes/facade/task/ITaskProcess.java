/*
 * Extends ITask with what allocation needs for each profile: needed and dropped quantities,
 * maximum intensity and interval lists. It also carries cost, revenue, goals, validated dates and
 * repetition data. Setters for the allocated and perfect dates, and for task and project
 * AllocationStatus, take results back onto the task. Several getters take an IProfile, so their
 * answer depends on which required profile is being placed.
 */
package com.teldenex.processes.facade.task;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalPercentage;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.scheduler.AllocationStatus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface ITaskProcess extends ITask {

	public long getDropQuantity(IProfile profile);
	/**
	 * The smallest piece of the task's work to allocate on an interval, 0 for none.
	 */
	public long getMinQuantityToAllocate();
	public double getMaxIntensity(IProfile profile);
	public LinkedList<IInterval> getListIntervalTask();
	/**
	 * Returns the need as one long value; getListQuantityNeeded returns the need for the same
	 * profile as a list of intervals.
	 */
	public long getQuantityNeeded(IProfile profile);
	public List<IInterval> getListQuantityNeeded(IProfile profile);
	public List<IProfile> getListRequiredProfile();
	public double getProfitMargin();
	public void setAllocatedEndDate(long date);
	public void setAllocatedStartDate(long date);
	public void setTaskAllocationStatus(AllocationStatus status);
	public void setProjectAllocationStatus(AllocationStatus status);
	public long getUserPriority();
	public Map<TypeGoal, Long> getGoals();
	public long getStartDateValidated();
	public long getEndDateValidated();
	/**
	 * The perfect start and end dates are set separately from the allocated ones, so the task can
	 * hold both pairs.
	 */
	public void setPerfectAllocatedEndDate(long date);
	public void setPerfectAllocatedStartDate(long date);
	public int getInProgress();
	public long getCostValue();
	public TypeCounting getTypeCostCounting();
	public long getRevenueValue();
	public TypeCounting getTypeRevenueCounting();
	public List<IIntervalPercentage> getListRequirementCoefficient();
	public int getNumberOfRepetition();
	public long getMinDurationOneRepetition();
	public TypeRepetitionLimit getTypeRepetitionLimit();
	public double getOneRepetitionDropQty();
	/**
	 * return list of interval in ms which will be repeat at each iteration
	 */
	public List<IInterval> getListIntervalRepetition();
	public long getLengthIntervalRepetition();
	/**
	 * Returns a list with one profile-keyed map per entry; getRepetitiveTotalLoad returns a single
	 * map instead.
	 */
	public List<Map<IProfile, Double>> getRepetitionLoad();
	public Map<IProfile, Double> getRepetitiveTotalLoad();
	public List<Map<IProfile, Double>> getRepetitionIntensity();
}
