package com.teldenex.services.core.facade.process;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.interval.IInterval;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ProcessesUtils {

	/**
	 * When zoom mode is active, splits a curve into two curves : the first one
	 * covers the start of the curve up to the end of the week two weeks later
	 * and is unchanged, the other one covers the rest and is aggregated by
	 * week. Without zoom mode the curve is returned alone; an empty curve
	 * gives null.
	 * 
	 * @param curve
	 */
	static <E> StrictCurve<E>[] split(boolean zoomMode, StrictCurve<E> curve, Aggregator<E> aggregator) {
		// The empty check applies only in zoom mode; without zoom, even an empty curve is returned
		// as a one-element array.
		if (!zoomMode) {
			return new StrictCurve[] {curve};
		}

		if (curve.isEmpty()) {
			return null;
		}
		
		// Split
		DateTime dt = curve.getStartDate();
		// TODO add start offset to the constructor
		// Let the algo start its job	
		dt = dt.plusWeeks(2);
		// adjust start value to week value
		dt = TimeUnit.WEEK.getEndOfPeriod(dt);

		// If the end of the week two weeks after the start lies past the curve end, no split is
		// made. Both parts share dt as their boundary.
		if (dt.isAfter(curve.getEndDate())) {
			return new StrictCurve[] {curve};
		}

		return new StrictCurve[] {curve.subCurve(new Interval(curve.getStartDate(), dt)),
								  curve.subCurve(new Interval(dt, curve.getEndDate())).aggregate(TimeUnit.WEEK, aggregator)
			};
	}
	
	public static List<IInterval> getIntervals(List<Range<Double>> ranges) {
		List<IInterval> list = new ArrayList<IInterval>(ranges.size());

		for (Range<Double> range : ranges) {
			// The result keeps the order of the ranges, and every interval gets the same 1000000L
			// argument.
			list.add(new ProcessInterval(range, 1000000L));
		}

		return list;
	}

}
