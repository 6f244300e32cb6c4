/*
 * Turns the model's histogram of per-period rates into a compounded factor curve over the profile,
 * then applies the shared alternate-start override.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.biz.curve.HistoCurve;
import com.teldenex.biz.model.coefficient.ISimpleCoefficient;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CumulativeCoeff implements CoefficientManager {
	private final ISimpleCoefficient model;

	public CumulativeCoeff(ISimpleCoefficient coeff) {
		this.model = coeff;
	}

	@Override
	public PercentageCurve getCurve(final CurveProfile profile, final DateTime alternateStartDate) {
		HistoCurve cd = new HistoCurve(model.getCurve());
		PercentageCurve curve = null;
		{
			// Periods with no data get 0, so they contribute a factor of exactly 1 after the shift
			// below.
			curve = cd.getCurve(profile, 0D);
			curve.applyOperation(new Operation<Percentage>() {
				@Override
				public Percentage apply(Interval interval, Percentage value) {
					return new Percentage(value.getValue() + 1D);
				}
			});
			// Running product of (1 + rate) in iteration order: rates 0.1 then 0.2 give 1.1 then
			// 1.1 × 1.2 = 1.32. Each entry is overwritten in place with its cumulative factor.
			double tot = 1D;
			for (Curve.Entry<Percentage> entry : curve) {
				tot = tot * entry.getValue().getValue();
				entry.setValue(new Percentage(tot));
			}
		}
		Coeffs.override(curve, profile, alternateStartDate);
		return curve;
	}

}
