/*
 * Base for the min-cluster constraint checkers, whose subclasses decide whether a mirror manager
 * is created and how assignments are recorded and undone. emptyAllData resets the mirror for
 * reuse. terminate releases the mirror for good.
 */
package com.teldenex.processes.constraint.checking.mincluster;

import com.teldenex.processes.constraint.checking.mirror.DataMirrorProfileAvailableManager;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

public abstract class AbstractCheckConstraintMinCluster {
	protected DataMirrorProfileAvailableManager dataMirrorProfileAvailable = null;

	public abstract void addAssignment(IntervalWork interval, double qtyUsedProfile, ProfileAvailable profileAvailable);

	public abstract void undoAssignment();

	public abstract boolean checkConstraint();

	public void terminate() {
		if (dataMirrorProfileAvailable != null) {
			dataMirrorProfileAvailable.terminate();
		}
		// Set to null even when already null, so later calls here and in subclasses skip the
		// mirror through their null checks.
		dataMirrorProfileAvailable = null;
	}

	public void emptyAllData() {
		if (dataMirrorProfileAvailable != null) {
			dataMirrorProfileAvailable.restoreValue();
		}
	}
}
