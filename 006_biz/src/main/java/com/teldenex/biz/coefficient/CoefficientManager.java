/*
 * Contract shared by the coefficient classes: build a percentage curve over a profile, with an
 * optional alternate start date.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;

import org.joda.time.DateTime;

public interface CoefficientManager {
	PercentageCurve getCurve(CurveProfile profile, DateTime alternateStartDate);
}
