/*
 * Null-object variant of the minimum-quantity checker, for cases where the constraint does not
 * apply: every method does nothing and checkMinQtyProfile accepts any task. It creates neither
 * helper, so the inherited emptyAllData and terminate find null fields and do nothing.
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

public class NoCheckConstraintMinQtyProfile extends AbstractCheckConstraintMinQtyProfile
{

	// --------------------
	// METHODS
	// --------------------
	
	@Override	
	public void savePreviousDataTask(AbstractProcessTask task) {}

	@Override	
	public void preparationForOneInterval() {}

	@Override
	public boolean checkMinQtyProfile(AbstractProcessTask task)
	{
		// Always true, so callers proceed without any quantity having been recorded or checked.
		return true;
	}
	
	@Override
	public void addProfile(ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary) {}

	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfile) {}

	@Override
	public void undoAssignment(List<DataMirror> listDataMirror, ISetProcessTask setTask, FactoryPoolObject factoryPoolObject) {}

}
