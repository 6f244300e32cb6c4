/*
 * Picks one of two curve constructions from the model's isCyclic flag. Cyclic models sample the
 * histogram directly onto the profile, with 0 for missing data, then apply the shared override.
 * Acyclic models average the histogram from the effective start date onward and lay the values
 * onto a zero-filled profile curve. They extend the first value backward and the last value
 * forward to cover the whole profile.
 */
package com.teldenex.biz.coefficient;

import com.teldenex.biz.curve.HistoCurve;
import com.teldenex.biz.model.coefficient.ICyclicCoefficient;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CyclicCoeff implements CoefficientManager {

	private final ICyclicCoefficient model;

	public CyclicCoeff(ICyclicCoefficient coeff) {
		this.model = coeff;
	}

	@Override
	public PercentageCurve getCurve(CurveProfile profile, DateTime alternateStartDate) {
		HistoCurve curve = new HistoCurve(model.getCurve());
		if (model.isCyclic()) {
			return getCyclicCurve(curve, profile, alternateStartDate);
		} else {
			return getAcyclicCurve(curve, profile, alternateStartDate);
		}
	}

	private PercentageCurve getCyclicCurve(HistoCurve hcurve, CurveProfile profile, DateTime alternateStartDate) {
		PercentageCurve curve = hcurve.getCurve(profile, 0D);
		Coeffs.override(curve, profile, alternateStartDate);
		return curve;
	}

	private PercentageCurve getAcyclicCurve(HistoCurve hcurve, CurveProfile profile, DateTime alternateStartDate) {
		PercentageCurveFactory factory = new PercentageCurveFactory();
		// Unlike the cyclic path, the alternate date is not applied through Coeffs.override; it
		// moves where histogram averaging begins.
		DateTime start = alternateStartDate == null ? profile.getStartDate() : alternateStartDate;
		PercentageCurve curve = null;
		StrictCurve<Double> strictCurve = null;
		strictCurve = hcurve.getCurve(start, Aggregator.AVERAGE);
		curve = factory.createPercentageCurve(profile, new Percentage(0D));
		// If the averaged data starts after the profile, the gap from the profile start to the
		// data start takes the first data value; the isEmpty check guards the get(0).
		if (strictCurve.getStartDate().isAfter(curve.getStartDate()) && !strictCurve.isEmpty()) {
			curve.add(new Interval(curve.getStartDate(), strictCurve.getStartDate()),
					new Percentage(strictCurve.getEntries().get(0).getValue()));
		}
		Double lastValue = null;
		for (StrictCurve.Entry<Double> entry : strictCurve) {
			// Only strictly positive values are written, so zero or negative entries keep the 0
			// from the factory, but they still become lastValue.
			if (entry.getValue() > 0) {
				curve.add(entry.getInterval(), new Percentage(entry.getValue()));
			}
			lastValue = entry.getValue();
		}
		// The tail from the data's end to the profile end repeats the last entry's value, even
		// when that value was not positive; a null lastValue means there were no entries.
		if (strictCurve.getEndDate().isBefore(curve.getEndDate()) && lastValue != null) {
			curve.add(new Interval(strictCurve.getEndDate(), curve.getEndDate()), new Percentage(lastValue));
		}
		return curve;
	}
}
