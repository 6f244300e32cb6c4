/*
 * Defines the contract for enforcing a minimum quantity per profile while a task is assigned, and
 * holds the two helpers that concrete checkers share: the in-progress quantity tracker and the
 * saved state of the task before assignment. Subclasses implement saving, checking, adding,
 * subtracting and undoing. This base class supplies only emptyAllData, which clears both helpers
 * for reuse, and terminate, which releases them and drops the references. Both methods accept
 * either helper being null, so a subclass may leave them unset.
 */
package com.teldenex.processes.constraint.checking.minqtyprofile;

import com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressMinQtyProfile;
import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

abstract public class AbstractCheckConstraintMinQtyProfile
{
	
	// --------------------
	// ATTRIBUTES
	// --------------------
	
	// Used to check the quantity assigned to a profile
	protected AbstractInProgressMinQtyProfile inProgressMinQtyProfile = null;
	
	// Keeps the data of the previous assignment of the task so it can be reset
	protected PreviousDataTask previousDataTask = null;
	
	
	// --------------------
	// METHODS
	// --------------------
	public abstract void savePreviousDataTask(AbstractProcessTask task); 
	/**
	 * CheckConstraintMinQtyProfile uses this call to wipe state left over from the previous
	 * interval.
	 */
	public abstract void preparationForOneInterval();
	public abstract boolean checkMinQtyProfile(AbstractProcessTask task);
	public abstract void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary);
	public abstract void substractProfile(Map<String, ProfileAvailable> mapProfile);
	public abstract void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask, FactoryPoolObject factoryPoolObject);
	
	/**
	 * Clears contents but keeps the helper objects, unlike terminate, so the same instances serve
	 * the next interval.
	 */
	public void emptyAllData()
	{
		if (previousDataTask != null)
			previousDataTask.clearAll();
		
		if (inProgressMinQtyProfile != null)
			inProgressMinQtyProfile.clearAllData();
	}
	
	/**
	 * Afterwards both fields are null, so the null-guarded methods of CheckConstraintMinQtyProfile
	 * skip their work, while its savePreviousDataTask recreates its helper.
	 */
	public void terminate()
	{
		if (previousDataTask != null)
			previousDataTask.terminate();
		
		previousDataTask = null;
		
		if (inProgressMinQtyProfile != null)
			inProgressMinQtyProfile.terminate();
		
		inProgressMinQtyProfile = null;
	}
	

}
