package com.teldenex.processes.fictitious.tool;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.interval.SetIntervalWork;

/**
 * The Class ToolKitProfile.
 */
public final class ToolKitProfile {

	/**
	 * Transform profile: scales its quantity and its capacity curve by the coefficient.
	 *
	 * @param profile the profile
	 * @param coeff   the coeff
	 */
	public static void transformProfile(ProfileAvailable profile, double coeff) {
		double newQty = 0;

		// Only an exact 1.0 is skipped as a no-op. For example, quantity 4 with coeff 1.5 becomes
		// 6.
		if (coeff != 1.0 && profile != null) {
			newQty = profile.getQuantity() * coeff;
			profile.setQuantity(newQty);
			SetIntervalWork curve = null;
			curve = profile.getCapacityCurve();
			
			for(IntervalWork interval : curve){
				// Null intervals in the curve are left as they are.
				if(interval != null){
					interval.setInitialQuantity(interval.getInitialQuantity() * coeff);
				}
			}
		}
	}
}
