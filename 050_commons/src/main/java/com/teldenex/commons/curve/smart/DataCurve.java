package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

/**
 * Any data per period, null where none was set.
 */
public class DataCurve<T> extends SimpleCurve<T> {

	protected DataCurve(CurveProfile profile) {
		super(profile, null);
	}

	@Override
	protected DataCurve<T> create(CurveProfile profile) {
		return new DataCurve<T>(profile);
	}
}
