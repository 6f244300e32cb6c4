/*
 * Samples the model's histogram curve onto the profile unchanged, using 0 for periods without
 * data, then applies the shared alternate-start override.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.biz.curve.HistoCurve;
import com.teldenex.biz.model.coefficient.ISimpleCoefficient;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;

import org.joda.time.DateTime;

public class SimpleCoeff implements CoefficientManager {

	private final ISimpleCoefficient model;

	public SimpleCoeff(ISimpleCoefficient coeff) {
		this.model = coeff;
	}

	@Override
	public PercentageCurve getCurve(final CurveProfile profile, final DateTime alternateStartDate) {
		HistoCurve cd = new HistoCurve(model.getCurve());
		PercentageCurve curve = cd.getCurve(profile, 0D);
		Coeffs.override(curve, profile, alternateStartDate);
		return curve;
	}
}
