/*
 * Does-nothing version of the minimum-quantity-assignment checker: the constraint always passes,
 * no undo is ever requested, and task saving, checking, undoing and mirror setting do nothing.
 * Unlike the active checker, it reports every profile as not OK and no interval capacity.
 */
package com.teldenex.processes.constraint.checking.minqtyassignment;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class NoCheckConstraintMinQtyAssignment extends
		AbstractCheckConstraintMinQtyAssignment {

	public void savePreviousDataTask(AbstractProcessTask task) {

	}

	public boolean isConstraintMinAssignmentOK() {

		return true;

	}

	public void checkMinQuantityAssignment() {

	}

	/**
	 * This returns false, not true. Callers such as the active checker's checkLastProfileChanged
	 * treat that as a failed profile, but this class's own checkLastProfileChanged never calls it.
	 */
	public boolean isProfileAvailableOK(String idProfileAvailable) {

		return false;
	}

	public boolean isProfileAvailableIntervalCapacityExist() {

		return false;
	}

	public void undoAssignment(ISetProcessTask setTask) {

	}

	public void setUndoAssignmentOk(boolean flag) {

	}

	public boolean isUndoAssignmentOk() {

		return false;
	}

	public void checkLastProfileChanged(List<String> list) {

	}

	public void preparationForOneInterval() {

	}

	public void setNewDataMirror(DataMirror dm) {

	}

}
