/*
 * Computes, for each profile period, one minus the fraction of the period's length taken up by a
 * duration derived from the model. Monthly model values are scaled by the model's total duration,
 * converted to the requested profile, then turned into ratios before the shared override.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.biz.curve.HistoCurve;
import com.teldenex.biz.model.coefficient.IDurationCoefficient;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class DurationCoeff implements CoefficientManager {

	final private IDurationCoefficient model;

	public DurationCoeff(IDurationCoefficient coeff) {
		this.model = coeff;
	}

	@Override
	public PercentageCurve getCurve(CurveProfile profile, DateTime alternateStartDate) {
		HistoCurve cd = new HistoCurve(model.getCurve());
		final long duration = model.getTotalDuration().getMillis();
		CurveProfile monthProfile = CurveProfileFactory.createCurveProfile(profile.getInterval(),TimeUnit.MONTH);
		// Months without data default to 1, so they count the full total duration.
		final PercentageCurve pc = cd.getCurve(monthProfile, 1D);
		pc.applyOperation(new Operation<Percentage>() {
			@Override
			public Percentage apply(Interval interval, Percentage value) {
				// Multiplying by the total duration in milliseconds turns each monthly value into
				// a duration in milliseconds.
				return value.multiply(duration);
			}
		});
		PercentageCurve c = pc.convert(profile);
		c.applyOperation(new Operation<Percentage>() {
			@Override
			public Percentage apply(Interval interval, Percentage value) {
				// Example: a 30-day period carrying 3 days of converted duration gives a ratio of
				// 0.1 and a coefficient of 0.9. A duration longer than the period makes the result
				// negative.
				double ratio = value.getValue() / interval.toDurationMillis();
				return new Percentage((1D - ratio));
			}
		});
		Coeffs.override(c, profile, alternateStartDate);
		return c;
	}

}
