package com.teldenex.commons.unit;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Applies a {@link Slicer} to each period of a time unit: the period is split into the slicer's
 * slices and its working ranges become intervals of that period.
 */
public class UnitSlicer {

	private final TimeUnit unit;

	private final Slicer slicer;

	public UnitSlicer(TimeUnit unit, Slicer slicer) {
		this.unit = unit;
		this.slicer = slicer;
	}

	public TimeUnit getTimeUnit() {
		return unit;
	}

	public Slicer getSlicer() {
		return slicer;
	}

	/**
	 * @return the position of the instant in its period, from 0 (start) to 1 excluded
	 */
	public double getRatio(DateTime date) {
		DateTime start = unit.getStartOfPeriod(date);
		DateTime end = unit.increment(start);
		return (double) (date.getMillis() - start.getMillis()) / (end.getMillis() - start.getMillis());
	}

	/**
	 * @return the instant at the given number of slices from the start of the period
	 */
	private DateTime getInstant(DateTime start, double slices) {
		long length = unit.increment(start).getMillis() - start.getMillis();
		return new DateTime(start.getMillis() + (long) (length * slices / slicer.getSlicesCount()), start.getChronology());
	}

	/**
	 * @return the interval of the index-th working range in the period holding the instant
	 */
	public Interval getIntervalFromWorkingIndex(DateTime date, int index) {
		return new Interval(getStartOf(date, index), getEndOf(date, index));
	}

	/**
	 * @return the start of the index-th working range in the period holding the instant
	 */
	public DateTime getStartOf(DateTime date, int index) {
		Range<Integer> r = slicer.getRanges().get(index);
		return getInstant(unit.getStartOfPeriod(date), r.from().intValue());
	}

	/**
	 * @return the end of the index-th working range in the period holding the instant
	 */
	public DateTime getEndOf(DateTime date, int index) {
		Range<Integer> r = slicer.getRanges().get(index);
		return getInstant(unit.getStartOfPeriod(date), r.to().intValue() + 1);
	}

	/**
	 * @return the share of the period's working time that lies before the instant
	 */
	public double getWorkingRatioFromStart(BaseDateTime date) {
		double at = getRatio(date.toDateTime()) * slicer.getSlicesCount();
		double worked = 0;
		double total = 0;
		List<Range<Integer>> ranges = slicer.getRanges();
		for (Range<Integer> r : ranges) {
			double from = r.from().intValue();
			double to = r.to().intValue() + 1;
			total += to - from;
			worked += Math.max(0, Math.min(at, to) - from);
		}
		return worked / total;
	}

	/**
	 * @return the share of the period's working time that lies after the instant
	 */
	public double getWorkingRatioToEnd(BaseDateTime date) {
		return 1 - getWorkingRatioFromStart(date);
	}
}
