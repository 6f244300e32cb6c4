/*
 * Active minimum-quantity checker that builds its own PreviousDataTask and InProgressMinQtyProfile
 * and forwards profile checks and quantity changes to the tracker. savePreviousDataTask stores the
 * task's state so that undoAssignment can restore it after every recorded mirror has reversed its
 * own assignments. After the restore, undoAssignment empties both helpers, and so does
 * preparationForOneInterval.
 */
package com.teldenex.processes.constraint.checking.minqtyprofile;

import com.teldenex.processes.constraint.checking.inprogress.InProgressMinQtyProfile;
import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public class CheckConstraintMinQtyProfile extends AbstractCheckConstraintMinQtyProfile
{
	
	// --------------------
	// CONSTRUCTOR
	// --------------------
	public CheckConstraintMinQtyProfile()
	{
		super();
		previousDataTask = new PreviousDataTask();
		inProgressMinQtyProfile = new InProgressMinQtyProfile();
	}
	
	
	// --------------------
	// METHODS
	// --------------------
	
	@Override
	public void savePreviousDataTask(AbstractProcessTask task) 
	{
		// Recreated here because terminate leaves the field null, so saving still works after
		// terminate.
		if (previousDataTask == null)
			previousDataTask = new PreviousDataTask();
		previousDataTask.saveData(task);
		
	}
	
	@Override
	public void preparationForOneInterval()
	{
		emptyAllData();	
	}
	
	
	@Override
	public boolean checkMinQtyProfile(AbstractProcessTask task)
	{

		// Defaults to true, so a checker whose tracker was released by terminate accepts every
		// task.
		boolean result = true;
		
		if (inProgressMinQtyProfile != null)
			result = inProgressMinQtyProfile.checkMinQuantityProfile(task);
		
			
		
		return result;
	}
	

	@Override
	public void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary)
	{
		if (inProgressMinQtyProfile != null)
			inProgressMinQtyProfile.addProfile(profileAvailable, profileNecessary);
	}
	

	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfile)
	{
		if (inProgressMinQtyProfile != null)
			inProgressMinQtyProfile.substractProfile(mapProfile);
		
	}
	

	@Override
	public void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask, FactoryPoolObject factoryPoolObject)
	{
		
		// A null list and null entries are skipped, and each mirror reverses its own recorded
		// assignments using the pool factory and the task set.
		if (listDataMirror != null)
		{
			for (DataMirror dm : listDataMirror)
			{
				if (dm != null)
					dm.undoAssignment(factoryPoolObject, setTask);
			}
		}
		
		// Resets previous allocation
		previousDataTask.resetPreviousData(setTask);
		
		// Runs after the reset so the saved state is consumed by resetPreviousData before
		// emptyAllData clears it.
		emptyAllData();
	
	}
	

}
