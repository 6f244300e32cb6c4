/*
 * Min-cluster checker that records nothing, undoes nothing and accepts every state. Since it never
 * creates a mirror, the inherited emptyAllData and terminate do nothing.
 */
package com.teldenex.processes.constraint.checking.mincluster;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

public class NoCheckConstraintMinCluster extends AbstractCheckConstraintMinCluster {

	@Override
	public void addAssignment(IntervalWork interval, double qtyUsedProfile, ProfileAvailable profileAvailable) {
		// No check

	}

	@Override
	public void undoAssignment() {
		// No check
	}

	@Override
	public boolean checkConstraint() {
		return true;
	}

}
