package com.teldenex.commons.curve.profile;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.ReadableInstant;

/**
 * The time intervals a curve is laid on, in time order: value i of a curve is held over interval i
 * of its profile.
 */
public class CurveProfile {

	public static final CurveProfile EMPTY_PROFILE = new CurveProfile(new ArrayList<Interval>(0));

	private final List<Interval> intervals;

	protected CurveProfile(List<Interval> intervals) {
		this.intervals = new ArrayList<Interval>(intervals);
	}

	public List<Interval> getIntervals() {
		return intervals;
	}

	public int size() {
		return intervals.size();
	}

	public Interval getIntervalAt(int index) {
		return intervals.get(index);
	}

	/** From the start of the first interval to the end of the last one, null when empty. */
	public Interval getInterval() {
		return intervals.isEmpty() ? null : new Interval(getStartDate(), getEndDate());
	}

	public DateTime getStartDate() {
		return intervals.isEmpty() ? null : intervals.get(0).getStart();
	}

	public DateTime getEndDate() {
		return intervals.isEmpty() ? null : intervals.get(intervals.size() - 1).getEnd();
	}

	/** Index of the interval the date falls in (start included, end excluded), -1 if none. */
	public int getIndexOfStart(ReadableInstant date) {
		int i = search(date.getMillis());
		return i >= 0 && date.getMillis() < intervals.get(i).getEndMillis() ? i : -1;
	}

	/** Index of the interval the date ends in (start excluded, end included), -1 if none. */
	public int getIndexOfEnd(ReadableInstant date) {
		int i = search(date.getMillis() - 1);
		return i >= 0 && date.getMillis() <= intervals.get(i).getEndMillis() ? i : -1;
	}

	/** Index of the profile interval with the same bounds, -1 if none. */
	public int getIndexOf(Interval interval) {
		int i = getIndexOfStart(interval.getStart());
		return i >= 0 && intervals.get(i).getEndMillis() == interval.getEndMillis() ? i : -1;
	}

	/** Indices of the intervals that overlap the interval, in order. */
	public List<Integer> getIntervalIndexRange(Interval interval) {
		List<Integer> list = new ArrayList<Integer>();
		int i = Math.max(0, search(interval.getStartMillis()));
		for (; i < intervals.size() && intervals.get(i).getStartMillis() <= interval.getEndMillis(); i++) {
			if (intervals.get(i).overlaps(interval)) {
				list.add(i);
			}
		}
		return list;
	}

	/** Index of the last interval starting at or before the instant, -1 if none. */
	private int search(long millis) {
		int low = 0;
		int high = intervals.size() - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			if (intervals.get(mid).getStartMillis() <= millis) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return high;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		List<Interval> other = ((CurveProfile) obj).intervals;
		if (other.size() != intervals.size()) {
			return false;
		}
		for (int i = 0; i < intervals.size(); i++) {
			if (other.get(i).getStartMillis() != intervals.get(i).getStartMillis()
					|| other.get(i).getEndMillis() != intervals.get(i).getEndMillis()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return intervals.isEmpty() ? 0 : (int) (getStartDate().getMillis() ^ getEndDate().getMillis()) + 31 * intervals.size();
	}
}
