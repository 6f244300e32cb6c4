/*
 * Owns the data mirrors created for one task and tracks which one is current. createNewDataMirror
 * draws a mirror from the pool factory, gives it the task, appends it to the list and makes it
 * current. The add and create methods forward to that current mirror, so one must be created or
 * set first. clearCurrentDataMirror flags the current mirror unusable and terminates it but leaves
 * it in the list, so undoing the list skips it. clearAll terminates and removes every mirror.
 * terminate also releases the list and factory, after which createNewDataMirror cannot work.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

public class DataMirrorManager extends AbstractDataMirrorManager {
	private FactoryPoolObject factoryPoolObject = null;
	private AbstractProcessTask task = null;
	private List<DataMirror> listDataMirror = null;
	private DataMirror currentDataMirror = null;

	public DataMirrorManager(AbstractProcessTask task, FactoryPoolObject factoryPoolObject) {
		super();
		listDataMirror = new LinkedList<DataMirror>();
		this.task = task;
		this.factoryPoolObject = factoryPoolObject;
	}

	@Override
	public void terminate() {
		// Every mirror is terminated before the list is dropped; the task is kept.
		clearListDataMirror();
		listDataMirror = null;
		factoryPoolObject = null;
	}

	private void clearListDataMirror() {
		if (listDataMirror != null) {
			for (DataMirror dm : listDataMirror) {
				if (dm != null) {
					dm.terminate();
				}
				// Reassigning the loop variable leaves the list as it is; the clear below removes
				// the entries.
				dm = null;
			}
			listDataMirror.clear();
		}
	}

	@Override
	public List<DataMirror> getListDataMirror() {
		return listDataMirror;
	}

	@Override
	public void clearAll() {
		clearListDataMirror();
		// Mirrors are removed, so a forwarded call needs a new current mirror first.
		currentDataMirror = null;
	}

	@Override
	public DataMirror createNewDataMirror() {
		// Needs the factory and list, both nulled by terminate.
		DataMirror dm = factoryPoolObject.getFactoryDataMirror().getNewDataMirror();
		dm.setTask(task);
		listDataMirror.add(dm);
		currentDataMirror = dm;
		return dm;
	}

	@Override
	public DataMirror getCurrentDataMirror() {
		return currentDataMirror;
	}

	@Override
	public void setCurrentDataMirror(DataMirror currentDataMirror) {
		this.currentDataMirror = currentDataMirror;
	}

	@Override
	public void setTask(AbstractProcessTask task) {
		this.task = task;
	}

	@Override
	public void clearCurrentDataMirror() {
		if (currentDataMirror != null) {
			// Flagged before terminating because terminate keeps the flag and the mirror stays in
			// listDataMirror, where undoAssignment must skip it.
			currentDataMirror.setUsable(false);
			currentDataMirror.terminate();
			currentDataMirror = null;
		}
	}

	@Override
	public void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable) {
		// A current mirror must exist; this and the next two forwarders have no null check.
		currentDataMirror.addIntervalAssignment(interval, profileAvailable);
	}

	@Override
	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
			ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary,
			IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile) {
		currentDataMirror.createInProgressAssignment(idProfile, type, profileAvailable, minQty, profileNecessary,
				intervalCapacity, qtyDoneTask, qtyUsedProfile);
	}

	@Override
	public void addQuantity(String idProfile, double qty) {
		currentDataMirror.addQuantity(idProfile, qty);
	}
}
