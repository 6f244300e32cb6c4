package com.teldenex.commons.curve.cluster;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * An unbounded profile of unit periods counted from a reference date: interval i runs from
 * reference + i units to reference + i + 1 units (i may be negative).
 */
public class ReferenceCurveProfile {

	private final DateTime reference;
	private final TimeUnit unit;

	public ReferenceCurveProfile(DateTime reference, TimeUnit unit) {
		this.reference = reference;
		this.unit = unit;
	}

	public Interval getIntervalAt(int index) {
		return new Interval(unit.increment(index, reference), unit.increment(index + 1, reference));
	}

	/** Index of the interval the date falls in (start included, end excluded). */
	public int getIndexOfStart(DateTime date) {
		int i = (int) Math.floor((double) (date.getMillis() - reference.getMillis()) / unit.length());
		while (unit.increment(i, reference).isAfter(date)) {
			i--;
		}
		while (!unit.increment(i + 1, reference).isAfter(date)) {
			i++;
		}
		return i;
	}

	/** Index of the interval with the same bounds, -1 if the interval is not one of the profile. */
	public int getIndexOf(Interval interval) {
		int i = getIndexOfStart(interval.getStart());
		Interval itv = getIntervalAt(i);
		return itv.getStartMillis() == interval.getStartMillis() && itv.getEndMillis() == interval.getEndMillis() ? i : -1;
	}

	/** Indices of the intervals that overlap the interval, in order. */
	public List<Integer> getIntervalIndexRange(Interval interval) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = getIndexOfStart(interval.getStart()); getIntervalAt(i).getStart().isBefore(interval.getEnd()); i++) {
			if (getIntervalAt(i).overlaps(interval)) {
				list.add(i);
			}
		}
		return list;
	}
}
