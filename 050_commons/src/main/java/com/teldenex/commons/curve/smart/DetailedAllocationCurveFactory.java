package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.DetailedAllocation;

public class DetailedAllocationCurveFactory {

	/**
	 * @return a curve holding the allocation on every period of the profile
	 */
	public static <T> DetailedAllocationCurve<T> createDetailedAllocationCurve(CurveProfile profile,
			DetailedAllocation<T> value) {
		return new DetailedAllocationCurve<T>(profile, value);
	}
}
