package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A period of count time units, for example 2 WEEK.
 */
public class SimplePeriod {

	private final int count;

	private final TimeUnit unit;

	public SimplePeriod(int count, TimeUnit unit) {
		this.count = count;
		this.unit = unit;
	}

	public int getCount() {
		return count;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/**
	 * @return the shortest and longest length of the period in milliseconds, for example 28 to 31
	 *         days for one month
	 */
	public Range<Long> getLengthRange() {
		return unit.getLengthRange(count);
	}

	/**
	 * @return the minimum and maximum number of the given periods held by this one, rounded down
	 *         and up: 1 MONTH holds 4 to 5 periods of 1 WEEK
	 */
	public Range<Integer> getPeriodCount(SimplePeriod period) {
		return TimeUnit.getCount(count, unit, period.count, period.unit);
	}

	/**
	 * @return the successive periods from the start of the interval, the last one cut at its end
	 */
	public List<Interval> getIntervals(Interval interval) {
		List<Interval> list = new ArrayList<Interval>();
		DateTime end = interval.getEnd();
		DateTime d = interval.getStart();
		while (d.isBefore(end)) {
			DateTime next = unit.increment(count, d);
			list.add(new Interval(d, next.isAfter(end) ? end : next));
			d = next;
		}
		return list;
	}

	@Override
	public String toString() {
		return count + " " + unit;
	}
}
