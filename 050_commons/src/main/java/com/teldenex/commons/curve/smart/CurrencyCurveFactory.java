package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Currency;

public class CurrencyCurveFactory {

	/**
	 * @return a curve of null amounts on the profile
	 */
	public CurrencyCurve createCurrencyCurve(CurveProfile profile) {
		return createCurrencyCurve(profile, new Currency(0d));
	}

	/**
	 * @return a curve of the same amount on every period of the profile
	 */
	public CurrencyCurve createCurrencyCurve(CurveProfile profile, Currency value) {
		return new CurrencyCurve(profile, value);
	}
}
