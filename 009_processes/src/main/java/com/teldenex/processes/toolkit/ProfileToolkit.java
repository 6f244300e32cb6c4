/*
 * Picks the profile coefficient for a work interval, using the interval's coefficient position as
 * an index into the available profile.
 */
package com.teldenex.processes.toolkit;

import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

public abstract class ProfileToolkit {
	public static ProfileCoefficient getProfileEffectiveness(ProfileAvailable profileAvailable, IntervalWork intrvl) {
		ProfileCoefficient coeff = null;

		int pos = -1;

		pos = intrvl.getPositionCoefficient();
		// Position -1 means no coefficient, so one built from null is returned instead of indexing
		// the profile.
		if (pos != -1) {
			coeff = profileAvailable.getCoefficient(pos);
		} else {
			coeff = new ProfileCoefficient(null);
		}

		return coeff;
	}
}
