package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Tells for each period of a time unit whether it is available (worked).
 */
public class AvailabilityCurve extends StrictCurve<Boolean> {

	private final TimeUnit unit;

	public AvailabilityCurve(TimeUnit unit, List<Entry<Boolean>> entries) {
		super(entries);
		this.unit = unit;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/** Whether the period holding the date is available, false outside the curve. */
	public Boolean getEntry(DateTime date) {
		for (Entry<Boolean> e : entries) {
			if (e.getInterval().contains(date)) {
				return Boolean.TRUE.equals(e.getValue());
			}
		}
		return Boolean.FALSE;
	}

	public boolean[] getValues() {
		boolean[] values = new boolean[entries.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = Boolean.TRUE.equals(entries.get(i).getValue());
		}
		return values;
	}

	/**
	 * The intervals of the periods holding the value, consecutive periods merged into one.
	 */
	public List<Interval> getMergedIntervals(boolean value) {
		List<Interval> list = new ArrayList<Interval>();
		Interval current = null;
		for (Entry<Boolean> e : entries) {
			if (Boolean.valueOf(value).equals(e.getValue())) {
				current = current == null ? e.getInterval() : new Interval(current.getStart(), e.getEnd());
			} else if (current != null) {
				list.add(current);
				current = null;
			}
		}
		if (current != null) {
			list.add(current);
		}
		return list;
	}

	/**
	 * The curve on the periods of another unit: a period is available when any part of it is.
	 */
	public AvailabilityCurve aggregate(TimeUnit other) {
		List<Entry<Boolean>> list = new ArrayList<Entry<Boolean>>();
		if (!isEmpty()) {
			Interval span = new Interval(getStartDate(), getEndDate());
			for (Interval itv : other.getIntervals(span)) {
				Interval target = itv.overlap(span);
				if (target == null || target.toDurationMillis() == 0) {
					continue;
				}
				boolean available = false;
				for (Entry<Boolean> e : entries) {
					available |= e.getInterval().overlaps(target) && Boolean.TRUE.equals(e.getValue());
				}
				list.add(new Entry<Boolean>(target, available));
			}
		}
		return new AvailabilityCurve(other, list);
	}

	/**
	 * The curve on this curve's periods, each available only when it is available in both curves.
	 */
	public AvailabilityCurve and(AvailabilityCurve other) {
		List<Entry<Boolean>> list = new ArrayList<Entry<Boolean>>();
		for (Entry<Boolean> e : entries) {
			boolean available = Boolean.TRUE.equals(e.getValue()) && other.getEntry(e.getInterval().getStart());
			list.add(new Entry<Boolean>(e.getInterval(), available));
		}
		return new AvailabilityCurve(unit, list);
	}

	@Override
	protected StrictCurve<Boolean> create(List<Entry<Boolean>> list) {
		return new AvailabilityCurve(unit, list);
	}
}
