/*
 * Helper called by most coefficient managers after they build their curve.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class Coeffs {

	/**
	 * With an alternate start date, the span from the profile start to that date is overwritten
	 * with a Percentage of 1; null leaves the curve unchanged.
	 */
	static void override(PercentageCurve curve, CurveProfile profile, BaseDateTime alternateStartDate) {
		if (alternateStartDate != null) {
			curve.override(new Interval(profile.getStartDate(), alternateStartDate), new Percentage(1D));
		}
	}

}
