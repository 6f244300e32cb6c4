package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

public class DataCurveFactory {

	/**
	 * @return a curve without data on the profile
	 */
	public <T> DataCurve<T> createDataCurve(CurveProfile profile) {
		return new DataCurve<T>(profile);
	}

	/**
	 * @return a curve without capacity impacts on the profile
	 */
	public static DetailedCapacityCurve createDetailedCapacityCurve(CurveProfile profile) {
		return new DetailedCapacityCurve(profile);
	}
}
