/*
 * History of date-based progress whose meaning comes from its last entry alone. When that entry is
 * done, its date, or the end of its interval if it has none, is the achievement date. That date
 * gives a zero-length achieved interval and bounds an empty progress curve.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;

import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class DateProgressHistory implements ProgressionHistory {

	private final List<DateProgress> list;

	public DateProgressHistory(List<DateProgress> list) {
		// Rejecting an empty list guarantees that last() always finds an entry.
		if (list.isEmpty()) {
			throw new IllegalArgumentException("empty history");
		}
		this.list = list;
	}

	public DateMidnight getDate() {
		DateProgress last = last();
		// An entry that is not done has no achievement date, which makes getAchievedInterval
		// return null.
		if (!last.isDone()) {
			return null;
		}
		if (last.getDate() != null) {
			return last.getDate();
		} else {
			// Done without an explicit date: the interval's end, moved back to midnight by
			// DateMidnight.
			return new DateMidnight(last.getInterval().getEnd());
		}
	}

	private DateProgress last() {
		return Ensemble.getLast(list);
	}

	@Override
	public Interval getAchievedInterval() {
		DateMidnight date = getDate();
		if (date == null) {
			return null;
		} else {
			return new Interval(date, date);
		}
	}

	@Override
	public TrimableCurve getProgressCurve() {
		DateMidnight date = getDate();
		// The curve carries no values; only the date bounds are set, and both are null when not
		// done.
		return new TrimableCurve(new AllocationCurveFactory()
				.createEmptyAllocationCurve(), date, date);
	}

}
