/*
 * Holds a ratio per period, 1 for 100%. Ratios are levels, so convert averages them over the time
 * of each target period instead of spreading them. isNull is left to the base, so a ratio of 0
 * still counts as a not-null entry.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;

import java.util.ArrayList;
import java.util.List;

/**
 * Ratio (1 for 100%) held over each period.
 */
public class PercentageCurve extends SimpleCurve<Percentage> {

	protected PercentageCurve(CurveProfile profile, Percentage defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected PercentageCurve create(CurveProfile profile) {
		return new PercentageCurve(profile, defaultValue);
	}

	@Override
	protected boolean isVolume() {
		// A ratio of 0.5 on one day and 1 on the next, converted to one two-day period, gives 0.5
		// times 0.5 plus 1 times 0.5, that is 0.75.
		return false;
	}

	@Override
	protected Percentage plus(Percentage a, Percentage b) {
		return new Percentage(a.getValue() + b.getValue());
	}

	@Override
	protected Percentage times(Percentage value, double ratio) {
		return new Percentage(value.getValue() * ratio);
	}

	/**
	 * @return the product, period by period, of this curve and the other one
	 */
	public PercentageCurve multiply(PercentageCurve curve) {
		// The result keeps this profile, and align converts the other curve onto it if needed;
		// every period is written: 0.8 times 0.5 gives 0.4.
		PercentageCurve result = (PercentageCurve) clone();
		CurveDescriptor<Percentage> other = align(curve);
		for (int i = 0; i < size(); i++) {
			result.values.put(i, new Percentage(getValueAt(i).getValue() * other.getValueAt(i).getValue()));
		}
		return result;
	}

	/**
	 * @return the same ratios as a curve of the former kind (value per interval)
	 */
	public QuantityCurve toOldQuantityCurve() {
		// Unset periods are copied with the default ratio.
		List<StrictCurve.Entry<Double>> entries = new ArrayList<StrictCurve.Entry<Double>>(size());
		for (Entry<Percentage> e : this) {
			entries.add(new StrictCurve.Entry<Double>(e.getInterval(), e.getValue().getValue()));
		}
		return new QuantityCurve(entries);
	}

	@Override
	public PercentageCurve applyOperation(Operation<Percentage> operation) {
		// Changes this curve in place and returns it.
		return (PercentageCurve) super.applyOperation(operation);
	}

	@Override
	public PercentageCurve convert(CurveProfile target) {
		return (PercentageCurve) super.convert(target);
	}
}
