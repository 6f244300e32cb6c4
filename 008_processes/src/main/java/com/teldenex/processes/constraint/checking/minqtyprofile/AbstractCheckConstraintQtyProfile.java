/*
 * Base for quantity-per-profile checkers, holding two pieces of state the subclasses share: the
 * previous task data and the in-progress quantities per profile. Subclasses decide whether these
 * are created, and one that never creates them gets no-op cleanup. emptyAllData clears both so the
 * checker can be reused for another interval. terminate releases both and sets them to null.
 */
package com.teldenex.processes.constraint.checking.minqtyprofile;

import com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile;
import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public abstract class AbstractCheckConstraintQtyProfile {

	protected AbstractInProgressQtyProfile inProgressQtyProfile = null;
	protected PreviousDataTask previousDataTask = null;

	public abstract void savePreviousDataTask(AbstractProcessTask task);

	public abstract void preparationForOneInterval();

	public abstract boolean checkMinQtyProfile();

	public abstract boolean checkMaxQtyProfile();

	public abstract void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary);

	public abstract void substractProfile(Map<String, ProfileAvailable> mapProfile);

	public abstract void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask,
			FactoryPoolObject factoryPoolObject);

	public void emptyAllData() {
		if (previousDataTask != null) {
			previousDataTask.clearAll();
		}
		if (inProgressQtyProfile != null) {
			inProgressQtyProfile.clearAllData();
		}
	}

	public void terminate() {
		if (previousDataTask != null) {
			previousDataTask.terminate();
		}
		// Nulled so later emptyAllData calls skip it;
		// CheckConstraintQtyProfile.savePreviousDataTask recreates it on demand.
		previousDataTask = null;

		if (inProgressQtyProfile != null) {
			inProgressQtyProfile.terminate();
		}
		// Once null, nothing shown recreates it, so addProfile and substractProfile do nothing and
		// both checks return true.
		inProgressQtyProfile = null;
	}

}
