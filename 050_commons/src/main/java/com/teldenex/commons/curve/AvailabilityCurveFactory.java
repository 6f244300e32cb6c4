package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Builds availability curves.
 */
public class AvailabilityCurveFactory {

	/** Value i tells whether the i-th unit period from start is available. */
	public AvailabilityCurve createAvailabilityCurve(TimeUnit unit, DateTime start, boolean[] values) {
		List<StrictCurve.Entry<Boolean>> list = new ArrayList<StrictCurve.Entry<Boolean>>(values.length);
		for (int i = 0; i < values.length; i++) {
			list.add(new StrictCurve.Entry<Boolean>(new Interval(unit.increment(i, start), unit.increment(i + 1, start)),
					values[i]));
		}
		return new AvailabilityCurve(unit, list);
	}

	/** Unavailable unit periods from start to end (the last one cut at end). */
	public AvailabilityCurve createAvailabilityCurve(DateTime start, DateTime end, TimeUnit unit) {
		return new AvailabilityCurve(unit, new DataCurveFactory().createDataCurve(unit, start, end, Boolean.FALSE).entries);
	}
}
