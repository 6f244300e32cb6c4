package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Quantity;

public class QuantityCurveFactory {

	/**
	 * @return a curve of the same quantity on every period of the profile
	 */
	public QuantityCurve createQuantityCurve(CurveProfile profile, Quantity value) {
		return new QuantityCurve(profile, value);
	}
}
