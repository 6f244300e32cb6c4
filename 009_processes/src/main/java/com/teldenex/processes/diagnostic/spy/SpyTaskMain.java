/*
 * A task spy that also builds per-profile assignment summaries, but only for assignments whose
 * bounds equal the watched interval. It reports true from isStopScheduling.
 */
package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;

/**
 *
 * <p>Description :</p>
 * Diagnostic of Task
 * 
 */
public class SpyTaskMain extends SpyTask {

	/**
	 * Constructor
	 * @param interval
	 */
	public SpyTaskMain(IBasicInterval interval, FactoryPoolObject factoryPoolObject) {
		super(interval, factoryPoolObject);
	}

	@Override
	public void saveAssignmentInterval(IntervalAssignment intervalAssignment, ProfileAvailable profileAvailable) {
		// Both begin and end must match exactly, so an assignment that only overlaps the interval
		// is ignored.
		if(intervalAssignment.getEnd() == getEnd()
				&& intervalAssignment.getBegin() == getStart()
				) {

			// Build assignment and save the position
			IntervalAssignment copyIntervalAssignment = null;
			copyIntervalAssignment = copyIntervalAssignment(intervalAssignment);
			if(copyIntervalAssignment != null){
				lastPos = savePos( profileAvailable.getUniqueID());

				// The profile's ID keys the summary, so repeated assignments for one profile add
				// their quantities together.
				updateAssignment(copyIntervalAssignment, profileAvailable.getUniqueID());
			}
		}
	}

	@Override
	public boolean isStopScheduling() {
		// Always true here, whereas the base class returns false.
		return true;
	}

}
