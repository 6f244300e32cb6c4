/*
 * Contract for the object that records, for one task, the DataMirror snapshots an assignment
 * produces so they can be undone later. Callers open a mirror with createNewDataMirror, which then
 * becomes the current one, and route interval assignments, in-progress profile assignments and
 * quantities to it through the add and create methods. getListDataMirror hands the recorded
 * mirrors to the undo step, and clearAll or clearCurrentDataMirror discard them.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractDataMirrorManager
{
	public abstract void terminate();
	
	// Retrieves the list of Data Mirrors
	public abstract List<DataMirror> getListDataMirror();
	
	public abstract void clearAll();
	public abstract DataMirror createNewDataMirror();
	/**
	 * Returns the mirror that the add and create methods write into.
	 */
	public abstract DataMirror getCurrentDataMirror();
	public abstract void setCurrentDataMirror(DataMirror currentDataMirror);
	public abstract void setTask(AbstractProcessTask task);
	
	// Marks the current data mirror as not usable and releases it
	public abstract void clearCurrentDataMirror();
	
	public abstract void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable);
	public abstract void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type, ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary, IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile);
	public abstract void addQuantity(String idProfile, double qty);


}
