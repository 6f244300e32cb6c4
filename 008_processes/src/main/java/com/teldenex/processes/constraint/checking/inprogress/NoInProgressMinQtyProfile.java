/*
 * Does-nothing version of AbstractInProgressMinQtyProfile: the two minimum-quantity checks always
 * return true, and adding, subtracting or clearing profiles keeps no state. Code that uses the
 * abstract type can therefore run unchanged when no minimum count of available profiles per
 * necessary profile applies.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.Map;

public class NoInProgressMinQtyProfile extends AbstractInProgressMinQtyProfile {

	public void terminate() {
	}

	public boolean checkMinQuantityProfile(AbstractProcessTask task) {

		return true;

	}

	public void clearMapNumberOfProfile() {

	}

	public void addProfile(ProfileAvailable profileAvailable,
			ProfileNecessaryTask profileNecessary) {

	}

	public boolean checkMinQtyProfile(ProfileNecessaryTask profileNecessary) {

		return true;
	}

	public void clearAllData() {

	}

	public void substractProfile(Map<String, ProfileAvailable> mapProfile) {

	}

}
