/*
 * Holds the state shared by minimum-quantity-assignment checkers: the last check result, a flag
 * asking for the assignment to be undone, the current DataMirror and saved PreviousDataTask data.
 * Subclasses get a DataMirror through setNewDataMirror, run checkMinQuantityAssignment to set the
 * result, and use undoAssignment with the saved task data to roll back. emptyAllData resets this
 * state between intervals, and terminate also releases the saved task data.
 */
package com.teldenex.processes.constraint.checking.minqtyassignment;

import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.previous.PreviousDataTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractCheckConstraintMinQtyAssignment {

	// constraint min. quantity assignment
	protected boolean constraint = true;

	// the factory pool object
	protected FactoryPoolObject factoryPoolObject = null;

	// the previous task data
	protected PreviousDataTask previousDataTask = null;

	// the mirror data
	protected DataMirror dataMirror = null;

	// flag for validating undo assignment
	protected boolean undoAssignment = false;

	/**
	 * emptyAllData runs first, so previousDataTask is cleared through clearAll before its
	 * terminate and the reference are dropped. The checker is not meant to be used afterwards.
	 */
	public void terminate() {

		emptyAllData();

		dataMirror = null;

		if (previousDataTask != null) {
			previousDataTask.terminate();
		}

		previousDataTask = null;

	}

	/**
	 * The result goes back to passing and the undo flag to false. The mirror reference is dropped,
	 * so setNewDataMirror must be called again before any method that reads dataMirror.
	 */
	public void emptyAllData() {

		undoAssignment = false;

		constraint = true;

		if (previousDataTask != null) {
			previousDataTask.clearAll();
		}

		dataMirror = null;

	}

	public abstract void setNewDataMirror(DataMirror dm);

	public abstract void preparationForOneInterval();

	public abstract void savePreviousDataTask(AbstractProcessTask task);

	public abstract boolean isConstraintMinAssignmentOK();

	public abstract void undoAssignment(ISetProcessTask setTask);

	public abstract void checkMinQuantityAssignment();

	public abstract boolean isProfileAvailableOK(String idProfileAvailable);

	public abstract boolean isProfileAvailableIntervalCapacityExist();

	public abstract void setUndoAssignmentOk(boolean flag);

	public abstract boolean isUndoAssignmentOk();

	public abstract void checkLastProfileChanged(List<String> listProfileChanged);

}
