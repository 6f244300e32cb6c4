/*
 * Null-object constraint checker: every recording, checking, reversal and lifecycle method does
 * nothing, and every query returns false. With it, no warning, reverse request or below-minimum
 * interval is ever reported, and no work is ever undone. Allocation code can therefore call the
 * full checker sequence without testing whether checking is wanted.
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

public class NoCheckConstraint extends AbstractCheckConstraint
{

	public void savePreviousDataTask(AbstractProcessTask task)
	{
	
	}

	public boolean isWarningDuringCheckMin()
	{
		return false;
	}
	
	public boolean isWarningCreateInProgress()
	{
		return false;
	}
	
	public void terminate()
	{
	
	}

	public void addIntervalAssignment(IntervalAssignment interval)
	{
	
	}

	public void addQuantity(String idProfile, double qty)
	{
	
	}

	public void checkMinQuantity()
	{
	
	}

	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
											ProfileAvailable profileAvailable,
											double minQty,
											ProfileNecessaryTask profileNecessary,
											IntervalWork intervalCapacity,
											double qtyDoneTask, double qtyUsedProfile)
	{
	
	}

	public boolean isIntervalOutExist()
	{
		return false;
	}

	public void reverse(ISetProcessTask setTask)
	{
	
	}

	public void setReverseOk(boolean flag)
	{
	
	}

	/**
	 * setReverseOk stores nothing, so this stays false whatever flag was set.
	 */
	public boolean isReverseOk()
	{
		return false;
	}

	public void reset()
	{
	
	}

	public boolean checkOneProfileAvailable(String idProfileAvailable)
	{
		return false;
	}

	public void setTask(AbstractProcessTask task)
	{
	
	}

	public void checkLastProfileChanged(List<String> listAssociatedIdProfileAvailable)
	{
	
	}

	public void emptyData()
	{
	
	}

	public void preparationForOneInterval()
	{
	
	}	
}
