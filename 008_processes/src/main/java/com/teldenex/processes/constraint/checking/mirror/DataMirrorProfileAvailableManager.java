/*
 * Keeps a log of interval quantities taken from available profiles so they can be given back.
 * addInterval appends one entry per call. execute walks the log in insertion order, adds each
 * entry's quantity back to its interval and updates the profile indicator with the negated
 * quantity under the UNDO type. restoreValue empties the log for reuse. terminate also drops the
 * collections, after which addInterval and execute do nothing. execute leaves the log intact, so
 * calling it twice without restoreValue adds each quantity back twice.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.allocator.updateindicator.UpdateProfileIndicator;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalCapacity;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataMirrorProfileAvailableManager {
	private UpdateProfileIndicator updateProfileIndicator = null;
	private List<DataMirrorProfileAvailable> listDataMirrorProfileAvailable = null;
	private Map<IntervalCapacity, Double> mapIntervalCapacityQty = null;

	public DataMirrorProfileAvailableManager() {
		super();
		mapIntervalCapacityQty = new HashMap<IntervalCapacity, Double>();
		listDataMirrorProfileAvailable = new LinkedList<DataMirrorProfileAvailable>();
		updateProfileIndicator = new UpdateProfileIndicator();
	}

	public void terminate() {
		if (mapIntervalCapacityQty != null) {
			mapIntervalCapacityQty.clear();
		}
		mapIntervalCapacityQty = null;

		if (listDataMirrorProfileAvailable != null) {
			listDataMirrorProfileAvailable.clear();
		}
		listDataMirrorProfileAvailable = null;
	}

	public void restoreValue() {
		if (mapIntervalCapacityQty != null) {
			mapIntervalCapacityQty.clear();
		}
		if (listDataMirrorProfileAvailable != null) {
			listDataMirrorProfileAvailable.clear();
		}
	}

	public void addInterval(IntervalCapacity interval, double qty, ProfileAvailable profileAvailable) {
		if (listDataMirrorProfileAvailable != null) {
			DataMirrorProfileAvailable elem = null;
			// A new holder per call, so the same interval added twice is restored twice.
			elem = new DataMirrorProfileAvailable();
			elem.setIntervalCapacity(interval);
			elem.setProfileAvailable(profileAvailable);
			elem.setQty(qty);
			listDataMirrorProfileAvailable.add(elem);
		}

	}

	public void execute() {
		if (listDataMirrorProfileAvailable != null) {
			IntervalCapacity interval = null;
			for (DataMirrorProfileAvailable dataMirrorProfileAvailable : listDataMirrorProfileAvailable) {
				if (dataMirrorProfileAvailable != null) {
					interval = dataMirrorProfileAvailable.getIntervalCapacity();
					// Example: an interval at 10 with a recorded 4 becomes 14, and the indicator
					// receives -4.
					interval.setQuantity(interval.getQuantity() + dataMirrorProfileAvailable.getQty());
					// The cast requires every recorded interval to be an IntervalWork, as
					// CheckConstraintMinCluster supplies; any other IntervalCapacity throws
					// ClassCastException.
					updateProfileIndicator.execute(TypeQualitySkillUsed.UNDO,
							-1 * dataMirrorProfileAvailable.getQty(), dataMirrorProfileAvailable.getProfileAvailable(),
							(IntervalWork) interval);
				}
			}
		}

	}

}
