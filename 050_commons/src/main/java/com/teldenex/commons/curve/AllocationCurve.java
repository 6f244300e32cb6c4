package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The allocated volume per period of a time unit; periods with no allocation hold 0.
 */
public class AllocationCurve extends VolumeCurve {

	private final TimeUnit unit;

	public AllocationCurve(TimeUnit unit, List<Entry<Long>> entries) {
		super(entries);
		this.unit = unit;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/** The volume of the period holding the date, 0 outside the curve. */
	public Long getEntry(DateTime date) {
		for (Entry<Long> e : entries) {
			if (e.getInterval().contains(date)) {
				return e.getValue();
			}
		}
		return 0L;
	}

	/** Sets the volume of the period holding the date; the curve grows to reach it if needed. */
	public void set(DateTime date, long value) {
		DateTime start = unit.getStartOfPeriod(date);
		for (Entry<Long> e : entries) {
			if (e.getStart().getMillis() == start.getMillis()) {
				e.setValue(value);
				return;
			}
		}
		SortedMap<DateTime, Long> map = toMap();
		map.put(start, value);
		entries.clear();
		entries.addAll(build(unit, map).entries);
	}

	/** A copy of this curve with the volume added to every period that overlaps the interval. */
	public AllocationCurve addInterval(Interval interval, long value) {
		SortedMap<DateTime, Long> map = toMap();
		for (Interval itv : unit.getIntervals(interval)) {
			DateTime start = unit.getStartOfPeriod(itv.getStart());
			Long v = map.get(start);
			map.put(start, (v == null ? 0 : v) + value);
		}
		return build(unit, map);
	}

	/** The sum of the two curves, period by period (the periods of this curve's unit). */
	public AllocationCurve add(AllocationCurve curve) {
		SortedMap<DateTime, Long> map = toMap();
		curve.addTo(unit, map);
		return build(unit, map);
	}

	/** The volumes summed over the periods of another unit. */
	public AllocationCurve aggregate(TimeUnit other) {
		SortedMap<DateTime, Long> map = new TreeMap<DateTime, Long>();
		addTo(other, map);
		return build(other, map);
	}

	/** This curve without its leading and trailing empty periods. */
	public AllocationCurve trim() {
		int first = 0;
		int last = entries.size() - 1;
		while (first <= last && entries.get(first).getValue() == 0) {
			first++;
		}
		while (last >= first && entries.get(last).getValue() == 0) {
			last--;
		}
		return new AllocationCurve(unit, new ArrayList<Entry<Long>>(entries.subList(first, last + 1)));
	}

	@Override
	public AllocationCurve clone() {
		return new AllocationCurve(unit, copyEntries());
	}

	private SortedMap<DateTime, Long> toMap() {
		SortedMap<DateTime, Long> map = new TreeMap<DateTime, Long>();
		addTo(unit, map);
		return map;
	}

	private void addTo(TimeUnit u, SortedMap<DateTime, Long> map) {
		for (Entry<Long> e : entries) {
			DateTime start = u.getStartOfPeriod(e.getStart());
			Long v = map.get(start);
			map.put(start, (v == null ? 0 : v) + e.getValue());
		}
	}

	/** A contiguous curve from the first to the last period of the map. */
	static AllocationCurve build(TimeUnit unit, SortedMap<DateTime, Long> map) {
		List<Entry<Long>> list = new ArrayList<Entry<Long>>();
		if (!map.isEmpty()) {
			DateTime d = map.firstKey();
			DateTime last = map.lastKey();
			while (!d.isAfter(last)) {
				DateTime next = unit.increment(d);
				Long v = map.get(d);
				list.add(new Entry<Long>(new Interval(d, next), v == null ? 0L : v));
				d = next;
			}
		}
		return new AllocationCurve(unit, list);
	}

	@Override
	protected StrictCurve<Long> create(List<Entry<Long>> list) {
		return new AllocationCurve(unit, list);
	}
}
