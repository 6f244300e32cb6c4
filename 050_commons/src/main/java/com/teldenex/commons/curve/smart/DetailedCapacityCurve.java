/*
 * Holds the capacity impacts per period, null where none was set. It has no arithmetic, so it
 * supports only copying operations such as subCurve, not sum or convert.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.decap.DetailedCapacity;

/**
 * The impacts on the capacity, per period.
 */
public class DetailedCapacityCurve extends DataCurve<DetailedCapacity> {

	protected DetailedCapacityCurve(CurveProfile profile) {
		super(profile);
	}

	@Override
	protected DetailedCapacityCurve create(CurveProfile profile) {
		return new DetailedCapacityCurve(profile);
	}
}
