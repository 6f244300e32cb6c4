/*
 * Holds an amount of money per period as Currency values. plus and times act on the double value
 * without rounding, so an amount spread over periods keeps its fractions. substract gives the
 * difference of two curves on the profile of this one.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Currency;

/**
 * Amount of money per period.
 */
public class CurrencyCurve extends SimpleCurve<Currency> {

	protected CurrencyCurve(CurveProfile profile, Currency defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected CurrencyCurve create(CurveProfile profile) {
		return new CurrencyCurve(profile, defaultValue);
	}

	@Override
	protected Currency plus(Currency a, Currency b) {
		return new Currency(a.getValue() + b.getValue());
	}

	@Override
	protected Currency times(Currency value, double ratio) {
		return new Currency(value.getValue() * ratio);
	}

	@Override
	protected boolean isNull(Currency value) {
		// Only an exact 0 counts as null, so a tiny leftover from a spread is kept as an entry.
		return value == null || value.getValue() == 0d;
	}

	public CurrencyCurve add(CurrencyCurve curve) {
		return (CurrencyCurve) addCurve(curve);
	}

	/**
	 * @return the difference, period by period, of this curve and the other one
	 */
	public CurrencyCurve substract(CurrencyCurve curve) {
		// The clone keeps this profile, and align converts the other curve onto it when its
		// profile differs. The loop writes every period, defaults included: 10 minus 4 gives 6.
		CurrencyCurve result = (CurrencyCurve) clone();
		CurveDescriptor<Currency> other = align(curve);
		for (int i = 0; i < size(); i++) {
			result.values.put(i, new Currency(getValueAt(i).getValue() - other.getValueAt(i).getValue()));
		}
		return result;
	}

	@Override
	public <V> CurrencyCurve applyOperation(CurveDescriptor<V> curve, CurveOperator<Currency, V> operator) {
		// Changes this curve in place and returns it.
		return (CurrencyCurve) super.applyOperation(curve, operator);
	}

	@Override
	public CurrencyCurve convert(CurveProfile target) {
		return (CurrencyCurve) super.convert(target);
	}
}
