/*
 * Records one tentative allocation so it can be reversed: the interval assignments made, the
 * profiles touched keyed by unique ID, and in-progress data with quantities per profile.
 * undoAssignment reverses it in two passes. First, each profile's total quantity goes back to its
 * interval capacity and the done-task quantity is withdrawn from its necessary profile. Then a
 * negated assignment is issued for each recorded interval assignment. Only a mirror flagged usable
 * is undone. restoreValue returns an instance to its constructed state. terminate and emptyData
 * clear collections but keep the usable flag.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.allocator.assignment.AssignmentFC;
import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.allocator.updateindicator.UpdateProfileIndicator;
import com.teldenex.processes.constraint.checking.inprogress.InProgressAssignment;
import com.teldenex.processes.constraint.checking.inprogress.InProgressData;
import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataMirror {

	/**
	 * Read only by undoAssignment. DataMirrorManager.clearCurrentDataMirror sets it false before
	 * terminating the mirror, and only restoreValue sets it back to true.
	 */
	private boolean usable = true;
	private UpdateProfileIndicator updateProfileIndicator = null;
	/**
	 * Passed as the task of every reversing assignment; DataMirrorManager.createNewDataMirror sets
	 * it when the mirror becomes current.
	 */
	private AbstractProcessTask task = null;
	private List<IntervalAssignment> listAssignment = null;
	private AssignmentDataProfileNecessary assignmentDataProfileNecessary = null;
	private Map<String, ProfileAvailable> mapProfile = null;
	private InProgressData inProgressData = null;

	public DataMirror() {
		super();
		listAssignment = new LinkedList<IntervalAssignment>();
		updateProfileIndicator = new UpdateProfileIndicator();
		assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
		mapProfile = new HashMap<String, ProfileAvailable>();
		inProgressData = new InProgressData();
	}

	/**
	 * Unlike restoreValue, this leaves null collections null, clears the in-progress data instead
	 * of restoring it, and keeps the usable flag.
	 */
	public void terminate() {
		task = null;
		if (assignmentDataProfileNecessary != null) {
			assignmentDataProfileNecessary.restoreValue();
		}
		if (listAssignment != null) {
			listAssignment.clear();
		}
		if (mapProfile != null) {
			mapProfile.clear();
		}
		if (inProgressData != null) {
			inProgressData.clearAllData();
		}
	}

	/**
	 * Returns the live map, not a copy, so callers see and change this mirror's state.
	 */
	public Map<String, ProfileAvailable> getMapProfile() {
		return mapProfile;
	}

	public void undoAssignment(FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {
		Map<String, IntervalWork> mapIntervalCapacity = null;
		Map<String, InProgressAssignment> mapInProgressAssignment = null;
		Map<String, Quantity> mapTotalQuantity = null;

		// An unusable mirror is skipped entirely, so neither capacity nor assignments are touched.
		if (usable) {
			mapIntervalCapacity = inProgressData.getMapProfileAvailableIntervalCapacity();
			mapInProgressAssignment = inProgressData.getMapInProgressAssignment();
			mapTotalQuantity = inProgressData.getMapGlobalProfileAvailableTotalQuantity();

			if (mapIntervalCapacity != null) {
				Quantity qty = null;
				double qtyDoneTask = 0;
				double oppositeQty = 0;
				IntervalWork intervalCapacity = null;
				ProfileAvailable profileAvailable = null;
				TypeQualitySkillUsed type = null;
				ProfileNecessaryTask profileNecessary = null;
				InProgressAssignment memoryAssignment = null;

				// Every key here must also be present in the assignment and total-quantity maps,
				// since those lookups are not null-checked.
				for (String key : mapIntervalCapacity.keySet()) {
					memoryAssignment = mapInProgressAssignment.get(key);
					qty = mapTotalQuantity.get(key);
					intervalCapacity = mapIntervalCapacity.get(key);
					profileAvailable = memoryAssignment.getProfileAvailable();
					type = memoryAssignment.getType();
					profileNecessary = memoryAssignment.getProfileNecessary();
					qtyDoneTask = memoryAssignment.getQtyDoneTask();

					// Example: a recorded total of 5 gives oppositeQty -5, which goes both to
					// substractQuantity on the interval and to the indicator update for the same
					// profile and type.
					oppositeQty = -1 * qty.getValue();
					intervalCapacity.substractQuantity(oppositeQty);
					updateProfileIndicator.execute(type, oppositeQty, profileAvailable, intervalCapacity);

					// One shared holder is refilled on each pass rather than created anew, so
					// addAssignment sees only the current key's values.
					assignmentDataProfileNecessary.setFactoryPoolObject(factoryPoolObject);
					assignmentDataProfileNecessary.setIntrvlIntrsctn(intervalCapacity);
					assignmentDataProfileNecessary.setProfileAvailable(profileAvailable);
					// Example: 3 done for the task becomes -3, giving the necessary profile an
					// offsetting assignment.
					assignmentDataProfileNecessary.setQty(-1 * qtyDoneTask);
					profileNecessary.addAssignment(assignmentDataProfileNecessary);
				}
			}

			if (listAssignment != null) {
				IntervalAssignment reverseAssignment = null;
				double qtyAssignment = 0;
				// One AssignmentFC built on the given pool factory serves every reversal in this
				// call.
				AssignmentFC assignmentFC = new AssignmentFC(factoryPoolObject);
				for (IntervalAssignment intervalAssignment : listAssignment) {
					qtyAssignment = intervalAssignment.getQuantity() * -1;
					// Example: an assignment of 8 is reversed with -8 over the same begin and end,
					// using this mirror's task and the given task set.
					reverseAssignment = assignmentFC.execute(intervalAssignment.getBegin(), intervalAssignment.getEnd(),
							qtyAssignment, null, null, intervalAssignment.getRelationshipTaskProfile(), task, null,
							setTask, false, 0, 0);
					// Both the reversing and the original assignment are degenerated once the
					// reversal exists; the list itself is not cleared here.
					reverseAssignment.degenerate();
					intervalAssignment.degenerate();
				}
			}
		}
	}

	/**
	 * Clears only the assignment list and the profile map; in-progress data, task and usable flag
	 * are kept.
	 */
	public void emptyData() {
		if (listAssignment != null) {
			listAssignment.clear();
		}
		if (mapProfile != null) {
			mapProfile.clear();
		}
	}

	/**
	 * Each collection is cleared, or recreated if null, then the task is dropped and usable reset
	 * to true, so a mirror flagged unusable becomes undoable again.
	 */
	public void restoreValue() {

		if (listAssignment != null) {
			listAssignment.clear();
		} else {
			listAssignment = new LinkedList<IntervalAssignment>();
		}
		if (assignmentDataProfileNecessary != null) {
			assignmentDataProfileNecessary.restoreValue();
		} else {
			assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
		}
		if (mapProfile != null) {
			mapProfile.clear();
		} else {
			mapProfile = new HashMap<String, ProfileAvailable>();
		}
		if (inProgressData != null) {
			inProgressData.restoreValue();
		} else {
			inProgressData = new InProgressData();
		}
		task = null;
		usable = true;
	}

	public void setTask(AbstractProcessTask task) {
		this.task = task;
	}

	// InProgressData generic methods

	public void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable) {
		// Every assignment is appended, duplicates included, so undo reverses each one.
		if (listAssignment != null) {
			listAssignment.add(interval);
		}
		// profileAvailable must be non-null here. For an ID already present, the first
		// ProfileAvailable stored is kept and later ones are ignored.
		if (mapProfile != null) {
			ProfileAvailable profile = null;
			String uniqueID = profileAvailable.getUniqueID();
			profile = mapProfile.get(uniqueID);
			if (profile == null) {
				mapProfile.put(uniqueID, profileAvailable);
			}
		}
	}

	/**
	 * This and the following methods delegate to inProgressData without a null check. It is
	 * present after construction or restoreValue, both of which create it.
	 */
	public boolean isProfileAvailableOK(String idProfileAvailable) {
		return inProgressData.isProfileAvailableOK(idProfileAvailable);
	}

	public boolean checkMinQuantityAssignment() {
		return inProgressData.checkMinQuantity();
	}

	public void addQuantity(String idProfile, double qty) {
		inProgressData.addQuantity(idProfile, qty);
	}

	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
			ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary,
			IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile) {
		inProgressData.createInProgressAssignment(idProfile, type, profileAvailable, minQty, profileNecessary,
				intervalCapacity, qtyDoneTask, qtyUsedProfile);
	}

	public boolean isProfileAvailableIntervalCapacityExist() {
		return inProgressData.isProfileAvailableIntervalCapacityExist();
	}


	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		this.usable = usable;
	}

}
