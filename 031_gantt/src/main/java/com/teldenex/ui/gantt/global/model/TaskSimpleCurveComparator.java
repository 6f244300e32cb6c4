package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import java.util.Comparator;

/**
 * Orders curve entries in ascending order of volume per millisecond multiplied by the entry's
 * second value.
 */
public class TaskSimpleCurveComparator
		implements
		Comparator<CompositeUnitCurve.Entry<DetailedAllocation<ResourceSet>, Quantity>> {

	@Override
	public int compare(
			CompositeUnitCurve.Entry<DetailedAllocation<ResourceSet>, Quantity> o1,
			CompositeUnitCurve.Entry<DetailedAllocation<ResourceSet>, Quantity> o2) {

		// For example, a volume of 7200 over a 3600000 ms interval gives 0.002 per ms. With a
		// second value of 5, that gives 0.01.
		double speed1 = (double) o1.getValue().getVolume()
				/ (double) o1.getInterval().toDurationMillis();
		double speed2 = (double) o2.getValue().getVolume()
				/ (double) o2.getInterval().toDurationMillis();

		double value1 = speed1 * o1.getSecondValue().getValue();
		double value2 = speed2 * o2.getSecondValue().getValue();
		// A zero-length interval gives Infinity or NaN. A NaN value sorts before every other
		// value, so it is never taken as the greatest entry.
		if (value1 > value2 || (Double.isNaN(value2) && !Double.isNaN(value1))) {
			return 1;
		} else if (value2 > value1 || (Double.isNaN(value1) && !Double.isNaN(value2))) {
			return -1;
		} else
			return 0;
	}
}
