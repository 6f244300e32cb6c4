/*
 * Holds quantities as levels, so convert averages them over the time of each target period.
 * multiply scales each quantity by the ratio of a percentage curve brought onto this profile. A
 * quantity of 0 is not null here, as isNull is left to the base.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;

/**
 * Quantity held over each period (a working ratio, a level).
 */
public class QuantityCurve extends SimpleCurve<Quantity> {

	protected QuantityCurve(CurveProfile profile, Quantity defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected QuantityCurve create(CurveProfile profile) {
		return new QuantityCurve(profile, defaultValue);
	}

	@Override
	protected boolean isVolume() {
		return false;
	}

	@Override
	protected Quantity plus(Quantity a, Quantity b) {
		return new Quantity(a.getValue() + b.getValue());
	}

	@Override
	protected Quantity times(Quantity value, double ratio) {
		return new Quantity(value.getValue() * ratio);
	}

	/**
	 * @return the quantities multiplied, period by period, by the ratios of the other curve
	 */
	public QuantityCurve multiply(PercentageCurve curve) {
		// The covariant clone needs no cast and keeps this profile. Every period is written,
		// defaults included: a quantity of 8 with a ratio of 0.5 gives 4.
		QuantityCurve result = clone();
		CurveDescriptor<Percentage> other = align(curve);
		for (int i = 0; i < size(); i++) {
			result.values.put(i, new Quantity(getValueAt(i).getValue() * other.getValueAt(i).getValue()));
		}
		return result;
	}

	@Override
	public <V> QuantityCurve applyOperation(CurveDescriptor<V> curve, CurveOperator<Quantity, V> operator) {
		// Changes this curve in place and returns it, after aligning the other curve onto this
		// profile.
		return (QuantityCurve) super.applyOperation(curve, operator);
	}

	@Override
	public QuantityCurve convert(CurveProfile target) {
		return (QuantityCurve) super.convert(target);
	}

	@Override
	public QuantityCurve clone() {
		return (QuantityCurve) super.clone();
	}
}
