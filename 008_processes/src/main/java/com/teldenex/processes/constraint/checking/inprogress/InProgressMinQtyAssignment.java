/*
 * Tracks, per available-profile id, the quantity accumulated in the current assignment against a
 * registered minimum, and remembers which ids have met or missed it. updateTotalQty and setMinQty
 * feed the totals and minimums; checkMinQuantity compares them and fills the met and missed sets,
 * which isProfileAvailableConstraintOK and isProfileAvailableOK then read. Met ids and minimums
 * persist across clearPartialData, while totals and missed ids are reset.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.interval.IntervalWork;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to manage the in progress assignment
 */
public class InProgressMinQtyAssignment extends AbstractInProgressMinQty {

	/**
	 * constraints verified in progress
	 */
	private Map<String, String> mapProfileAvailableConstraintOK = null;
	/**
	 * Both constraint maps are used as sets, each id mapped to itself.
	 */
	private Map<String, String> mapProfileAvailableConstraintNOT_OK = null;

	/**
	 * TotalQuantity in progress for each minQuantity
	 */
	private Map<String, Double> mapProfileAvailableMinQty = null;
	private Map<String, Quantity> mapProfileAvailableTotalQuantity = null;

	public InProgressMinQtyAssignment() {
		super();
		mapProfileAvailableConstraintOK = new HashMap<String, String>();
		mapProfileAvailableConstraintNOT_OK = new HashMap<String, String>();

		mapProfileAvailableMinQty = new HashMap<String, Double>();
		mapProfileAvailableTotalQuantity = new HashMap<String, Quantity>();

	}

	public void terminate() {
		if (mapProfileAvailableConstraintOK != null) {
			mapProfileAvailableConstraintOK.clear();
		}
		mapProfileAvailableConstraintOK = null;

		if (mapProfileAvailableConstraintNOT_OK != null) {
			mapProfileAvailableConstraintNOT_OK.clear();
		}
		mapProfileAvailableConstraintNOT_OK = null;

		if (mapProfileAvailableMinQty != null) {
			mapProfileAvailableMinQty.clear();
		}
		mapProfileAvailableMinQty = null;

		if (mapProfileAvailableTotalQuantity != null) {
			mapProfileAvailableTotalQuantity.clear();
		}
		this.mapProfileAvailableTotalQuantity = null;
	}	

	public Map<String, Double> getMapProfileAvailableMinQty() {
		return mapProfileAvailableMinQty;
	}
	
	public Map<String, Quantity> getMapProfileAvailableTotalQuantity() {
		return mapProfileAvailableTotalQuantity;
	}

	/**
	 * True unless checkMinQuantity marked the id as missed; also true once terminate has nulled
	 * the map.
	 */
	public boolean isProfileAvailableOK(String idProfileAvailable) {
		boolean result = true;
		if (mapProfileAvailableConstraintNOT_OK != null) {
			if (mapProfileAvailableConstraintNOT_OK
					.containsKey(idProfileAvailable)) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * check the constraints
	 * 
	 * @param mapProfileAvailableIntervalCapacity
	 */
	public boolean checkMinQuantity(
			Map<String, IntervalWork> mapProfileAvailableIntervalCapacity) {
		boolean result = true;
		if (this.mapProfileAvailableTotalQuantity != null) {
			Quantity totalQuantity = null;
			double minQuantity = 0;
			IntervalWork intervalCapacity = null;
			for (String idProfileAvailable : this.mapProfileAvailableTotalQuantity
					.keySet()) {
				totalQuantity = this.mapProfileAvailableTotalQuantity
						.get(idProfileAvailable);
				// Each id with a total needs a minimum registered through setMinQty, since the
				// stored Double is unboxed here.
				minQuantity = this.mapProfileAvailableMinQty
						.get(idProfileAvailable);
				// E.g. minimum 10, total 7: unless already met, the check fails, and the id is
				// marked missed only if the given capacity map has an entry for it; total 12 marks
				// it met.
				if (totalQuantity.getValue() < minQuantity) {
					// An id that met its minimum in any earlier check since the last clearAllData
					// stays met, so a later shortfall no longer fails the check.
					if (!isProfileAvailableConstraintOK(idProfileAvailable)) {
						intervalCapacity = mapProfileAvailableIntervalCapacity
								.get(idProfileAvailable);
						if (intervalCapacity != null) {
							mapProfileAvailableConstraintNOT_OK.put(
									idProfileAvailable, idProfileAvailable);
						}
						result = false;
					}
				} else {
					mapProfileAvailableConstraintOK.put(idProfileAvailable,
							idProfileAvailable);
				}
			}
		}
		return result;
	}	

	public boolean isProfileAvailableConstraintOK(String idProfile) {
		boolean result = false;
		if (this.mapProfileAvailableConstraintOK.get(idProfile) != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Clear the data of the current assignment
	 */
	public void clearPartialData() {
		// Resets only the current assignment's totals and missed ids, so isProfileAvailableOK
		// becomes true again for every id.
		if (mapProfileAvailableTotalQuantity != null) {
			mapProfileAvailableTotalQuantity.clear();
		}
		if (mapProfileAvailableConstraintNOT_OK != null) {
			mapProfileAvailableConstraintNOT_OK.clear();
		}		

	}

	/**
	 * clear all data
	 */
	public void clearAllData() {
		this.clearPartialData();
		if (mapProfileAvailableConstraintOK != null) {
			mapProfileAvailableConstraintOK.clear();
		}		
		if (mapProfileAvailableMinQty != null) {
			mapProfileAvailableMinQty.clear();
		}
	}

	/**
	 * Same remove-add-put accumulation as the global total in InProgressData: with 3 stored,
	 * adding 2 stores 5; an absent id starts from a new Quantity.
	 */
	public void updateTotalQty(String idProfile, double qty) {
		if (mapProfileAvailableTotalQuantity != null) {
			Quantity currentQty = null;
			currentQty = mapProfileAvailableTotalQuantity.remove(idProfile);
			if (currentQty == null) {
				currentQty = new Quantity();
			}
			currentQty.setValue(currentQty.getValue() + qty);
			mapProfileAvailableTotalQuantity.put(idProfile, currentQty);
		}
	}

	public void setMinQty(String key, double minQty) {
		mapProfileAvailableMinQty.put(key, minQty);
	}
	
}
