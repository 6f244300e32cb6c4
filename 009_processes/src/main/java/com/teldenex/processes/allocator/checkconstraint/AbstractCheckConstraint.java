/*
 * Defines the calls an allocator makes to record an in-progress allocation, check it against
 * minimum quantities and undo it. CheckConstraint implements them with real bookkeeping.
 * NoCheckConstraint makes every method a no-op or a false result, so the same call sequence runs
 * whether or not checking is active.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractCheckConstraint
{
	public abstract void savePreviousDataTask(AbstractProcessTask task);

	public abstract boolean isWarningDuringCheckMin();
	
	public abstract boolean isWarningCreateInProgress();

	public abstract void preparationForOneInterval();

	public abstract void emptyData();

	/**
	 * The given task set is what the undo works against; CheckConstraint also clears all recorded
	 * data afterwards.
	 */
	public abstract void reverse(ISetProcessTask setTask);

	public abstract void checkMinQuantity();

	public abstract boolean checkOneProfileAvailable(String idProfileAvailable);
	
	public abstract void addQuantity(String idProfile, double qty);

	public abstract void addIntervalAssignment(IntervalAssignment interval);

	public abstract void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
													ProfileAvailable profileAvailable,
													double minQty,
													ProfileNecessaryTask profileNecessary,
													IntervalWork intervalCapacity,
													double qtyDoneTask,
													double qtyUsedProfile);

	public abstract boolean isIntervalOutExist();

	public abstract void setReverseOk(boolean flag);
	
	public abstract boolean isReverseOk();
	
	public abstract void terminate();
	
	public abstract void reset();
	
	public abstract void setTask(AbstractProcessTask task);
	
	/**
	 * In CheckConstraint the reverse flag is raised when any listed id has a recorded
	 * below-minimum interval, or, for a null or empty list, when any such interval exists.
	 */
	public abstract void checkLastProfileChanged(List<String> listAssociatedIdProfileAvailable);
}
