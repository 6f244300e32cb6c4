package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Builds allocation curves.
 */
public class AllocationCurveFactory {

	public AllocationCurve createEmptyAllocationCurve(TimeUnit unit) {
		return new AllocationCurve(unit, new ArrayList<StrictCurve.Entry<Long>>());
	}

	/** A curve of zero volumes over the unit periods of the interval. */
	public AllocationCurve createAllocationCurve(Interval interval, TimeUnit unit) {
		List<StrictCurve.Entry<Long>> list = new ArrayList<StrictCurve.Entry<Long>>();
		for (Interval itv : unit.getIntervals(interval)) {
			list.add(new StrictCurve.Entry<Long>(itv, 0L));
		}
		return new AllocationCurve(unit, list);
	}
}
