/*
 * Applies the minimum-quantity-assignment constraint by passing checks and rollback to the
 * DataMirror supplied through setNewDataMirror. The check result and the undo flag are kept in the
 * inherited fields. checkLastProfileChanged decides whether an undo is needed, and undoAssignment
 * rolls the set task back through the mirror and the saved PreviousDataTask.
 */
package com.teldenex.processes.constraint.checking.minqtyassignment;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class CheckConstraintMinQtyAssignment extends
		AbstractCheckConstraintMinQtyAssignment {

	public CheckConstraintMinQtyAssignment(FactoryPoolObject factoryPoolObject) {

		this.factoryPoolObject = factoryPoolObject;

		previousDataTask = new PreviousDataTask();

	}

	/**
	 * dataMirror must have been set since the last emptyAllData, which also nulls it.
	 */
	public boolean isProfileAvailableOK(String idProfileAvailable) {

		return dataMirror.isProfileAvailableOK(idProfileAvailable);
	}

	public void checkMinQuantityAssignment() {

		constraint = dataMirror.checkMinQuantityAssignment();

	}

	/**
	 * The mirror is undone first, using the pool factory, then the saved task data is restored on
	 * the same set task. emptyAllData runs last because it drops the mirror, so it must come after
	 * the mirror's own undo.
	 */
	public void undoAssignment(ISetProcessTask setTask) {

		dataMirror.undoAssignment(factoryPoolObject, setTask);

		previousDataTask.resetPreviousData(setTask);

		emptyAllData();

	}

	public boolean isProfileAvailableIntervalCapacityExist() {

		return dataMirror.isProfileAvailableIntervalCapacityExist();
	}

	public void setUndoAssignmentOk(boolean flag) {

		undoAssignment = flag;
	}

	public void savePreviousDataTask(AbstractProcessTask task) {

		if (previousDataTask == null) {
			previousDataTask = new PreviousDataTask();
		}

		previousDataTask.saveData(task);

	}

	public boolean isConstraintMinAssignmentOK() {

		return constraint;

	}

	public boolean isUndoAssignmentOk() {

		return undoAssignment;
	}

	/**
	 * With a non-empty list, the undo flag is set if any changed profile fails the mirror check.
	 * With a null or empty list, it is set only when the mirror reports existing interval
	 * capacity. The flag is only ever set to true here, never cleared.
	 */
	public void checkLastProfileChanged(List<String> listProfileChanged) {

		boolean isProfileExist = false;

		if (listProfileChanged != null && listProfileChanged.size() > 0) {

			isProfileExist = true;

			// CHECK AND VALIDATE FOR ALL PROFILE IS OK OR NO ?
			for (String id : listProfileChanged) {

				if (!isProfileAvailableOK(id)) {
					this.setUndoAssignmentOk(true);
				}

			}

		}

		if (!isProfileExist && isProfileAvailableIntervalCapacityExist()) {
			this.setUndoAssignmentOk(true);
		}

	}

	/**
	 * Each interval starts with a passing result, no pending undo and no mirror.
	 */
	public void preparationForOneInterval() {

		emptyAllData();

	}

	public void setNewDataMirror(DataMirror dm) {

		dataMirror = dm;
	}

}
