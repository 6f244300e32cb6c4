/*
 * Quantity-per-profile checker that saves no task data, tracks no profile and undoes nothing, and
 * passes both the minimum and the maximum check. It never creates either store, so the inherited
 * emptyAllData and terminate find both fields null and do nothing.
 */
package com.teldenex.processes.constraint.checking.minqtyprofile;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public class NoCheckConstraintQtyProfile extends AbstractCheckConstraintQtyProfile {

	@Override
	public void savePreviousDataTask(AbstractProcessTask task) {

	}

	@Override
	public void preparationForOneInterval() {
	}

	@Override
	public boolean checkMinQtyProfile() {
		return true;
	}

	@Override
	public void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary) {
	}

	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfile) {
	}

	/**
	 * The mirrors passed in are left as they are, not reverted.
	 */
	@Override
	public void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask,
			FactoryPoolObject factoryPoolObject) {
	}
	
	@Override
	public boolean checkMaxQtyProfile() {
		return true;
	}

}
