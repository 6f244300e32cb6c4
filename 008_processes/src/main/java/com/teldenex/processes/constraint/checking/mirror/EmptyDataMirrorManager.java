/*
 * Null-object mirror manager for cases where nothing needs recording: every void method does
 * nothing, and every getter and createNewDataMirror return null.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class EmptyDataMirrorManager extends AbstractDataMirrorManager
{

	public EmptyDataMirrorManager()
	{
		super();
	}

	@Override
	public void terminate()
	{

	}

	@Override
	public List<DataMirror> getListDataMirror()
	{
		// Returns null rather than an empty list, and CheckConstraintMinQtyProfile.undoAssignment
		// accepts a null list by skipping its loop.
		return null;
	}

	@Override
	public void clearAll()
	{

	}

	@Override
	public DataMirror createNewDataMirror()
	{
		// Nothing is created and no mirror becomes current, so callers receive null instead of a
		// mirror to fill.
		return null;
	}

	@Override
	public DataMirror getCurrentDataMirror()
	{
		// Always null because createNewDataMirror never sets a current mirror.
		return null;
	}

	@Override
	public void setCurrentDataMirror(DataMirror currentDataMirror)
	{

	}

	@Override
	public void setTask(AbstractProcessTask task)
	{

	}

	@Override
	public void clearCurrentDataMirror()
	{

	}

	@Override
	public void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable)
	{

	}

	@Override
	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type, ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary, IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile)
	{


	}

	@Override
	public void addQuantity(String idProfile, double qty)
	{

	}

}
