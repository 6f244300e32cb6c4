/*
 * Declares what a chronological profile selector must offer: candidates per needed-profile
 * position, in-place swaps into the caller's lists, re-sorting of candidates and collision
 * handling. In the list subclass, prepareSetProfileAvailable re-sorts then rebuilds iterators, so
 * later candidates follow the new order.
 */
package com.teldenex.processes.profile.selector;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractSelectorProfileChronological {

	public AbstractSelectorProfileChronological() {
	}

	public abstract void terminate();

	/**
	 * The index is the needed-profile position; the list subclass returns null once that position
	 * has no candidates left.
	 */
	public abstract NextProfileAvailable getNextProfileAvailable(int index);

	public abstract boolean changeProfile(List<ProfileAvailable> listCurrentProfileAvailable,
	List<TypeQualitySkillUsed> listTypeQualitySkillUsed, List<IntervalWork> listCurrentIntrvl);

	public abstract void prepareSetProfileAvailable(int direction,
	AbstractProcessTask task, SchedulerConstraint schedulerConstraint);

	public abstract void addAllocationLength(AbstractIntervalProcess intrvl);

	/**
	 * In the list subclass, Long.MAX_VALUE disables length-based sorting, 0 sorts on every
	 * prepare, and any other value sorts once the summed interval lengths reach it.
	 */
	public abstract void setAllocationLengthBeforeSorting(long allocationLength);

	public abstract List<String> getLastProfileChanged();

	public abstract void manageCollision(List<ProfileAvailable> listProfileAvailable);

}
