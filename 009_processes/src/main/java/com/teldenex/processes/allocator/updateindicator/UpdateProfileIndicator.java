/*
 * Hands the quantity a profile used, with its usage type and the current work interval, straight
 * to profileAvailable.addQty and does nothing else.
 */
package com.teldenex.processes.allocator.updateindicator;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;

public class UpdateProfileIndicator {

	public void execute(TypeQualitySkillUsed type, double qtyUsedProfile, ProfileAvailable profileAvailable,
			IntervalWork currentIntrvl) {
		profileAvailable.addQty(qtyUsedProfile, type, currentIntrvl);
	}
}
