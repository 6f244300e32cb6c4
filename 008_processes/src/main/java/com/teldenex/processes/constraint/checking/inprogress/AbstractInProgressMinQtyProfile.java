/*
 * Declares an abstract contract for counting profiles against necessary-task profiles, adding them
 * one at a time and subtracting a whole map of them, and for checking minimum quantity per
 * necessary profile or per source process task, with reset and terminate steps.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.Map;

/**
 * Class to manage the in progress assignment
 */
public abstract class AbstractInProgressMinQtyProfile {	
	
	public abstract void clearAllData();

	public abstract boolean checkMinQtyProfile(
			ProfileNecessaryTask profileNecessary) ;

	public abstract void terminate();
	

	public abstract boolean checkMinQuantityProfile(AbstractProcessTask sourceProcessTask);
	
	
	public abstract void clearMapNumberOfProfile();

	public abstract void addProfile(ProfileAvailable profileAvailable,
			ProfileNecessaryTask profileNecessary);

	public abstract void substractProfile(
			Map<String, ProfileAvailable> mapProfileAvailable);
	
}
