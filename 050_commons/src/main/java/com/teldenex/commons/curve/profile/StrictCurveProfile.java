package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The periods of one time unit from a start to an end date (the first and last ones cut to them).
 */
public class StrictCurveProfile extends CurveProfile {

	private final TimeUnit unit;

	protected StrictCurveProfile(TimeUnit unit, List<Interval> intervals) {
		super(intervals);
		this.unit = unit;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/** The unit periods of the interval, cut to it. */
	static List<Interval> cut(TimeUnit unit, DateTime start, DateTime end, List<Interval> list) {
		if (start.isBefore(end)) {
			Interval interval = new Interval(start, end);
			for (Interval itv : unit.getIntervals(interval)) {
				Interval o = itv.overlap(interval);
				if (o != null && o.toDurationMillis() > 0) {
					list.add(o);
				}
			}
		}
		return list;
	}
}
