/*
 * Records one pass of allocation and decides whether it must be undone. InProgressData holds
 * quantities and assignment snapshots, DataMirror holds the interval assignments produced, and
 * PreviousData holds the task's prior state. checkMinQuantity and checkLastProfileChanged set the
 * warning and reverse flags. reverse then has DataMirror undo the work and PreviousData restore
 * the task, and clears all recorded data. emptyData resets flags and per-pass data but keeps the
 * profiles that already met their minimum; only preparationForOneInterval forgets those. terminate
 * must come last, because it nulls the helpers that most methods dereference.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class CheckConstraint extends AbstractCheckConstraint
{
	/**
	 * Used only by reverse, which hands it to DataMirror to build the opposite assignments.
	 */
	private FactoryPoolObject factoryPoolObject = null;
	private AbstractProcessTask task = null;
	private boolean reverseOk = false;
	private boolean warningDuringCheckMin = false;
	private boolean warningCreateInProgress = false;

	private PreviousData previousData = null;
	private DataMirror dataMirror = null;	
	private InProgressData inProgressData = null;

	
	public CheckConstraint(FactoryPoolObject factoryPoolObject)
	{
		inProgressData = new InProgressData();		
		dataMirror = new DataMirror();	
		previousData = new PreviousData();	
		this.factoryPoolObject = factoryPoolObject;
	}

	/**
	 * Data is cleared first, while the helpers still exist, and then each helper is released; the
	 * null checks in emptyData and here let terminate run twice.
	 */
	public void terminate()
	{
		emptyData();
		if (dataMirror != null)
		{
			dataMirror.terminate();
		}
		dataMirror = null;
		if (previousData != null)
		{
			previousData.terminate();
		}
		previousData = null;						

		if (inProgressData != null)
		{
			inProgressData.terminate();
		}
		inProgressData = null;
		task = null;
	}
	
	public void reset()
	{
		emptyData();
	}

	public boolean checkOneProfileAvailable(String idProfileAvailable)
	{
		return inProgressData.checkOneProfileAvailable(idProfileAvailable);
	}
	
	public void checkMinQuantity()
	{
		warningDuringCheckMin = inProgressData.checkMinQuantity();
	}

	/**
	 * Order matters: DataMirror reads the quantities and snapshots held in inProgressData, so the
	 * undo must run before emptyData clears them.
	 */
	public void reverse(ISetProcessTask setTask)
	{		
		dataMirror.undoAssignment(inProgressData, factoryPoolObject, setTask);
		previousData.resetPreviousData(setTask);
		emptyData();
	}

	public void emptyData()
	{
		if (inProgressData != null)
		{
			inProgressData.emptyData();
		}
		if (dataMirror != null)
		{	
			dataMirror.emptyData();	
		}
		reverseOk = false;
		warningDuringCheckMin = false;
		warningCreateInProgress = false;
	}

	public void addQuantity(String idProfile, double qty)
	{		
		inProgressData.addQuantity(idProfile, qty);
	}

	public void addIntervalAssignment(IntervalAssignment interval)
	{
		dataMirror.addIntervalAssignment(interval);
	}

	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
											ProfileAvailable profileAvailable, 											
											double minQty,
											ProfileNecessaryTask profileNecessary,
											IntervalWork intervalCapacity,
											double qtyDoneTask, double qtyUsedProfile)
	{
		warningCreateInProgress = inProgressData.createInProgressAssignment(idProfile, type, 
				profileAvailable, minQty, profileNecessary, intervalCapacity, qtyDoneTask, qtyUsedProfile);
	}
	
	public boolean isIntervalOutExist()
	{
		return inProgressData.isIntervalOutExist();
	}

	public void setReverseOk(boolean flag)
	{
		reverseOk = flag;
	}

	/**
	 * PreviousData is recreated if terminate released it, so saving still works then; the other
	 * helpers are not recreated.
	 */
	public void savePreviousDataTask(AbstractProcessTask task)
	{
		if (previousData == null)
		{
			previousData = new PreviousData();
		}
		previousData.saveData(task);
	}

	public boolean isWarningDuringCheckMin()
	{
		return warningDuringCheckMin;
	}

	public boolean isWarningCreateInProgress()
	{
		return warningCreateInProgress;
	}

	public boolean isReverseOk()
	{
		return reverseOk;
	}

	/**
	 * DataMirror keeps the task because it needs it to build the opposite assignments during
	 * reverse.
	 */
	public void setTask(AbstractProcessTask task)
	{
		this.task = task;
		dataMirror.setTask(task);
	}

	/**
	 * The flag is only raised here, never lowered; emptyData lowers it. Example: with list [A, B],
	 * where only B has a recorded interval, the flag is raised through B. With a null or empty
	 * list, the flag is raised if any interval exists at all.
	 */
	public void checkLastProfileChanged(List<String> list)
	{
		boolean isProfileExist = false;

		if (list != null)
		{
			if (list.size() > 0)
			{
				isProfileExist = true;
				for (String  id: list)
				{
					if (checkOneProfileAvailable(id))
					{
						setReverseOk(true);
					}
				}
			}
			else
			{
				if (isIntervalOutExist())
				{
					setReverseOk(true);
				}
			}

		}

		if (!isProfileExist)
		{
			if (isIntervalOutExist())
			{
				setReverseOk(true);
			}
		}		
	}
	
	/**
	 * Unlike reset, this also forgets which profiles already met their minimum, so each interval
	 * runs its minimum checks afresh.
	 */
	public void preparationForOneInterval()
	{
		emptyData();		
		inProgressData.clearAllData();
	}
}
