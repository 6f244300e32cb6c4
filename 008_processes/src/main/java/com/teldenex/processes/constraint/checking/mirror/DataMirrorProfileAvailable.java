/*
 * Plain holder for one recorded assignment: the interval capacity, the quantity taken from it and
 * the profile involved. DataMirrorProfileAvailableManager creates one per addInterval call and
 * reads it back in execute to restore the interval.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.interval.IntervalCapacity;
import com.teldenex.processes.profile.main.ProfileAvailable;

public class DataMirrorProfileAvailable {
	private IntervalCapacity intervalCapacity = null;
	/**
	 * Added back to the interval on execute, and passed negated to the profile indicator.
	 */
	private double qty = 0;
	private ProfileAvailable profileAvailable = null;

	public IntervalCapacity getIntervalCapacity() {
		return intervalCapacity;
	}

	public void setIntervalCapacity(IntervalCapacity intervalCapacity) {
		this.intervalCapacity = intervalCapacity;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public ProfileAvailable getProfileAvailable() {
		return profileAvailable;
	}

	public void setProfileAvailable(ProfileAvailable profileAvailable) {
		this.profileAvailable = profileAvailable;
	}

}
