/*
 * Holds the state of the assignment in progress: interval capacities and assignment records keyed
 * by profile, a global total quantity per profile that outlives each assignment, and an
 * InProgressMinQtyAssignment delegate that checks per-assignment totals against minimums. Callers
 * store records with createInProgressAssignment, add quantities with addQuantity, which feeds both
 * totals, then call checkMinQuantity with the stored capacities. clearPartialData resets one
 * assignment; clearAllData and restoreValue reset everything; terminate drops all state.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.HashMap;
import java.util.Map;

/**
 * class to manage the inProgressData
 */
public class InProgressData {

	/**
	 * maps containing the data in progress
	 */
	private Map<String, IntervalWork> mapProfileAvailableIntervalCapacity = null;
	/**
	 * Keyed by the idProfile passed to createInProgressAssignment, whereas the capacity map is
	 * keyed by the available profile's unique ID.
	 */
	private Map<String, InProgressAssignment> mapInProgressAssignment = null;
	private AbstractInProgressMinQty inProgressMinQtyAssignment = null;
	private Map<String, Quantity> mapGlobalProfileAvailableTotalQuantity = null;

	public InProgressData() {
		mapProfileAvailableIntervalCapacity = new HashMap<String, IntervalWork>();
		mapInProgressAssignment = new HashMap<String, InProgressAssignment>();
		inProgressMinQtyAssignment = new InProgressMinQtyAssignment();
		mapGlobalProfileAvailableTotalQuantity = new HashMap<String, Quantity>();
		
	}

	/**
	 * Clears everything, including the old delegate's data, then replaces the delegate with a
	 * fresh instance.
	 */
	public void restoreValue() {
		// clear
		clearAllData();		

		// create

		this.inProgressMinQtyAssignment = new InProgressMinQtyAssignment();

	}

	/**
	 * Nulls the maps and the delegate, so this must be the last call; the clearing and delegating
	 * methods assume a non-null delegate.
	 */
	public void terminate() {
		this.mapProfileAvailableIntervalCapacity = null;
		this.mapInProgressAssignment = null;
		if (mapGlobalProfileAvailableTotalQuantity != null) {
			mapGlobalProfileAvailableTotalQuantity.clear();
		}
		this.mapGlobalProfileAvailableTotalQuantity = null;
		if (inProgressMinQtyAssignment != null) {
			inProgressMinQtyAssignment.terminate();
		}
		this.inProgressMinQtyAssignment = null;
	}	

	public Map<String, Quantity> getMapGlobalProfileAvailableTotalQuantity() {
		return mapGlobalProfileAvailableTotalQuantity;
	}

	public boolean isProfileAvailableOK(String idProfileAvailable) {

		return inProgressMinQtyAssignment.isProfileAvailableOK(idProfileAvailable);
	}

	
	
	
	
	/**
	 * @return the mapInProgressAssignment
	 */
	public Map<String, InProgressAssignment> getMapInProgressAssignment() {
		return mapInProgressAssignment;
	}
	
	public Map<String, IntervalWork> getMapProfileAvailableIntervalCapacity() {
		return mapProfileAvailableIntervalCapacity;
	}

	/**
	 * check the constraints
	 */
	public boolean checkMinQuantity() {
		return inProgressMinQtyAssignment.checkMinQuantity(mapProfileAvailableIntervalCapacity);
	}

	/**
	 * Clear the data of the current assignment
	 */
	public void clearPartialData() {
		
		if (this.mapProfileAvailableIntervalCapacity != null) {
			this.mapProfileAvailableIntervalCapacity.clear();
		}
		if (this.mapInProgressAssignment != null) {
			this.mapInProgressAssignment.clear();
		}
		
		inProgressMinQtyAssignment.clearPartialData();

	}

	/**
	 * clear all data
	 */
	public void clearAllData() {
		clearPartialData();
		if (this.mapGlobalProfileAvailableTotalQuantity != null) {
			mapGlobalProfileAvailableTotalQuantity.clear();
		}
		inProgressMinQtyAssignment.clearAllData();
	}

	/**
	 * Adds qty to both the delegate's per-assignment total and the global total; e.g. 3 then 2 for
	 * one id gives 5 in each, and after clearPartialData only the global 5 remains.
	 */
	public void addQuantity(String idProfile, double qty) {

		// ASSIGNEMENT current
		inProgressMinQtyAssignment.updateTotalQty(idProfile, qty);
		
		
		// global assignement
		this.updateTotalQty(idProfile, qty);
	}

	/**
	 * Takes out the stored Quantity or a new one, adds qty and puts it back; once terminate has
	 * nulled the map it does nothing.
	 */
	private void updateTotalQty(String idProfile, double qty) {
		if (mapGlobalProfileAvailableTotalQuantity != null) {
			Quantity currentQty = null;
			currentQty = mapGlobalProfileAvailableTotalQuantity
					.remove(idProfile);
			if (currentQty == null) {
				currentQty = new Quantity();
			}
			currentQty.setValue(currentQty.getValue() + qty);
			mapGlobalProfileAvailableTotalQuantity.put(idProfile, currentQty);
		}
	}

	/**
	 * 
	 * @param qtyUsedProfile the quantity that is used to update the quantity of profile
	 * @return false when the minimum quantity constraint is not met yet
	 */
	public boolean createInProgressAssignment(String idProfile,
			TypeQualitySkillUsed type, ProfileAvailable profileAvailable,
			double minQty, ProfileNecessaryTask profileNecessary,
			IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile) {
		// The minimum is keyed by the available profile's unique ID, the key checkMinQuantity
		// later reads.
		inProgressMinQtyAssignment.setMinQty(profileAvailable.getUniqueID(), minQty);
		boolean result = true;
		if (this.mapInProgressAssignment != null) {
			InProgressAssignment memory = new InProgressAssignment();			
			mapProfileAvailableIntervalCapacity.put(profileAvailable
					.getUniqueID(), intervalCapacity);
			memory.setIntervalCapacity(intervalCapacity);
			memory.setProfileAvailable(profileAvailable);
			memory.setProfileNecessary(profileNecessary);
			memory.setType(type);
			memory.setQtyDoneTask(qtyDoneTask);
			
			// Fails only when idProfile has not already met its minimum in an earlier check and
			// the used quantity is still below it; e.g. minQty 10 with qtyUsedProfile 4 gives
			// false, yet the record is still stored below.
			if ((!inProgressMinQtyAssignment.isProfileAvailableConstraintOK(idProfile))
				&& (qtyUsedProfile < minQty)){
						result = false;
			}
			// put the assignment
			this.mapInProgressAssignment.put(idProfile, memory);
		}
		return result;
	}
	
	public boolean isProfileAvailableIntervalCapacityExist() {
		boolean result = false;
		if (this.mapProfileAvailableIntervalCapacity != null) {
			if (this.mapProfileAvailableIntervalCapacity.size() > 0) {
				result = true;
			}
		}		
		return result;
	}

}
