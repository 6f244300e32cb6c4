/*
 * Quantity-per-profile checker that creates both stores up front. Per interval,
 * preparationForOneInterval empties them, addProfile and substractProfile feed the in-progress
 * quantities, and checkMinQtyProfile and checkMaxQtyProfile read the verdict from them.
 * undoAssignment reverts each given data mirror, then resets the previous data on the task set and
 * empties both stores.
 */
package com.teldenex.processes.constraint.checking.minqtyprofile;

import com.teldenex.processes.constraint.checking.inprogress.InProgressQtyProfile;
import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public class CheckConstraintQtyProfile extends AbstractCheckConstraintQtyProfile {

	public CheckConstraintQtyProfile() {
		super();
		previousDataTask = new PreviousDataTask();
		inProgressQtyProfile = new InProgressQtyProfile();
	}

	@Override
	public void savePreviousDataTask(AbstractProcessTask task) {
		// Recreated here because terminate may have nulled it; the in-progress store gets no such
		// recreation.
		if (previousDataTask == null) {
			previousDataTask = new PreviousDataTask();
		}
		previousDataTask.saveData(task);
	}

	@Override
	public void preparationForOneInterval() {
		emptyAllData();
	}

	@Override
	public void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary) {
		if (inProgressQtyProfile != null) {
			inProgressQtyProfile.addProfile(profileAvailable, profileNecessary);
		}
	}

	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfile) {
		if (inProgressQtyProfile != null) {
			inProgressQtyProfile.substractProfile(mapProfile);
		}
	}

	@Override
	public void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask,
			FactoryPoolObject factoryPoolObject) {
		// A null list or null entries are skipped. Each mirror applies its own usable flag inside
		// undoAssignment.
		if (listDataMirror != null) {
			for (DataMirror dm : listDataMirror) {
				if (dm != null) {
					dm.undoAssignment(factoryPoolObject, setTask);
				}
			}
		}
		// Runs only after every mirror has been undone, then both stores are emptied for the next
		// interval. No null check here, unlike the other methods.
		previousDataTask.resetPreviousData(setTask);
		emptyAllData();
	}

	@Override
	public boolean checkMinQtyProfile() {
		// Defaults to true, so a checker whose in-progress store was released by terminate passes
		// the check.
		boolean result = true;
		if (inProgressQtyProfile != null) {
			result = inProgressQtyProfile.checkMinQuantityProfile();
		}
		return result;
	}
	
	@Override
	public boolean checkMaxQtyProfile() {
		boolean result = true;
		if (inProgressQtyProfile != null) {
			result = inProgressQtyProfile.checkMaxQuantityProfile();
		}
		return result;
	}

}
