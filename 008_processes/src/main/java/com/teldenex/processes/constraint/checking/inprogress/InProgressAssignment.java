/*
 * Holds one in-progress assignment record: which available profile fills which necessary profile,
 * with the quality/skill type used, the interval capacity and the quantity of task done.
 * InProgressData builds one per call to createInProgressAssignment and stores it by profile id, so
 * a later record for the same id replaces the earlier one.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

public class InProgressAssignment {
	
	private TypeQualitySkillUsed type = null;
	
	private ProfileAvailable profileAvailable = null;
	
	private IntervalWork intervalCapacity = null;
	
	private ProfileNecessaryTask profileNecessary = null;
	
	/**
	 * Copied from the qtyDoneTask argument of createInProgressAssignment; stays 0 until set.
	 */
	private double qtyDoneTask = 0;

	public TypeQualitySkillUsed getType() {
		return type;
	}

	public void setType(TypeQualitySkillUsed type) {
		this.type = type;
	}

	public ProfileAvailable getProfileAvailable() {
		return profileAvailable;
	}

	public void setProfileAvailable(ProfileAvailable profileAvailable) {
		this.profileAvailable = profileAvailable;
	}

	public IntervalWork getIntervalCapacity() {
		return intervalCapacity;
	}

	public void setIntervalCapacity(IntervalWork intervalCapacity) {
		this.intervalCapacity = intervalCapacity;
	}

	public ProfileNecessaryTask getProfileNecessary() {
		return profileNecessary;
	}

	public void setProfileNecessary(ProfileNecessaryTask profileNecessary) {
		this.profileNecessary = profileNecessary;
	}

	public double getQtyDoneTask() {
		return qtyDoneTask;
	}

	public void setQtyDoneTask(double qtyDoneTask) {
		this.qtyDoneTask = qtyDoneTask;
	}
	
}
