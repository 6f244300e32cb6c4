/*
 * Produces one minus the model's sampled percentage for each profile period, then applies the
 * shared alternate-start override.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.biz.curve.HistoCurve;
import com.teldenex.biz.model.coefficient.ISimpleCoefficient;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class InverseCoeff implements CoefficientManager {

	private final ISimpleCoefficient model;

	public InverseCoeff(ISimpleCoefficient coeff) {
		this.model = coeff;
	}

	@Override
	public PercentageCurve getCurve(final CurveProfile profile, final DateTime alternateStartDate) {
		HistoCurve cd = new HistoCurve(model.getCurve());
		// Missing data defaults to 0 and so becomes 1 after inversion; a sampled 0.25 becomes
		// 0.75.
		PercentageCurve curve = cd.getCurve(profile, 0D);
		curve.applyOperation(new Operation<Percentage>() {
			@Override
			public Percentage apply(Interval interval, Percentage prc) {
				return new Percentage(1D - prc.getValue());
			}
		});
		// The override runs after inversion, so the values it forces are not themselves inverted.
		Coeffs.override(curve, profile, alternateStartDate);
		return curve;
	}

}
