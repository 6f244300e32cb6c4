/*
 * Min-cluster checker that records each assignment (interval, quantity, profile) in its own mirror
 * manager, so undoAssignment can give the quantities back. checkConstraint accepts every state.
 * After terminate the mirror is null, and adding or undoing does nothing.
 */
package com.teldenex.processes.constraint.checking.mincluster;

import com.teldenex.processes.constraint.checking.mirror.DataMirrorProfileAvailableManager;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

public class CheckConstraintMinCluster extends AbstractCheckConstraintMinCluster {

	public CheckConstraintMinCluster() {
		super();
		dataMirrorProfileAvailable = new DataMirrorProfileAvailableManager();
	}

	@Override
	public void addAssignment(IntervalWork interval, double qtyUsedProfile, ProfileAvailable profileAvailable) {
		if (dataMirrorProfileAvailable != null) {
			dataMirrorProfileAvailable.addInterval(interval, qtyUsedProfile, profileAvailable);
		}
	}

	@Override
	public void undoAssignment() {
		if (dataMirrorProfileAvailable != null) {
			// execute adds each recorded quantity back to its interval and passes the negated
			// amount to the profile indicator. The log is not cleared.
			dataMirrorProfileAvailable.execute();
		}
	}

	@Override
	public boolean checkConstraint() {
		return true;
	}

}
