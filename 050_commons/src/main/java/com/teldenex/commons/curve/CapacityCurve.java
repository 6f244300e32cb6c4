package com.teldenex.commons.curve;

import java.util.List;

/**
 * The capacity (volume available per period) of a resource.
 */
public class CapacityCurve extends VolumeCurve {

	public CapacityCurve(List<Entry<Long>> entries) {
		super(entries);
	}

	@Override
	protected StrictCurve<Long> create(List<Entry<Long>> list) {
		return new CapacityCurve(list);
	}
}
