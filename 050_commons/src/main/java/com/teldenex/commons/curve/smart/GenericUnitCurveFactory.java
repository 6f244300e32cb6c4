package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

public class GenericUnitCurveFactory {

	/**
	 * @param nullValue
	 *            the null value of the unit, held where no value is set
	 */
	public <T> GenericUnitCurve<T> createGenericUnitCurve(CurveProfile profile, T nullValue) {
		return new GenericUnitCurve<T>(profile, nullValue);
	}
}
