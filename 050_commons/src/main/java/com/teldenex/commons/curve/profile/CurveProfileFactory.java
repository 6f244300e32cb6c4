/*
 * Builds every kind of curve profile from bounds, units, periods, slicers or cut dates, and
 * CurveProfileConverter rebuilds stored profiles through the same methods. The many overloads
 * funnel into a few workers: the strict and period forms pass the cutting into unit periods to
 * StrictCurveProfile.cut, which fills a list they share; the sliced form divides each unit period
 * into slicer ranges; the dynamic and simple forms sort dates and join neighbours. add() clips
 * each piece to the requested interval and drops empty ones.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

/**
 * Builds the curve profiles.
 */
public final class CurveProfileFactory {

	private CurveProfileFactory() {
	}

	/** The unit periods of the interval. */
	public static CurveProfile createCurveProfile(Interval interval, TimeUnit unit) {
		return createCurveProfile(interval.getStart(), interval.getEnd(), unit);
	}

	public static CurveProfile createCurveProfile(CurveData data) {
		return createCurveProfile(data.getInterval(), data.getUnit());
	}

	/** The unit periods from start to end. */
	public static CurveProfile createCurveProfile(BaseDateTime start, BaseDateTime end, TimeUnit unit) {
		// cut fills the fresh list, and its result becomes the profile's intervals.
		return new StrictCurveProfile(unit, StrictCurveProfile.cut(unit, start.toDateTime(), end.toDateTime(),
				new ArrayList<Interval>()));
	}

	/** Periods whose unit changes with the distance to start (see PeriodCurveProfile). */
	public static CurveProfile createCurveProfile(DateTime start, DateTime end, TimeUnit unit,
			Map<Period, TimeUnit> periods) {
		// start doubles as the reference, so the periods count from start, and no slicer is used.
		return createCurveProfile(start, start, end, unit, periods, null);
	}

	public static CurveProfile createCurveProfile(DateTime start, DateTime end, TimeUnit unit,
			Map<Period, TimeUnit> periods, Slicer slicer) {
		return createCurveProfile(start, start, end, unit, periods, slicer);
	}

	public static CurveProfile createCurveProfile(DateTime reference, DateTime start, DateTime end, TimeUnit unit,
			Map<Period, TimeUnit> periods) {
		return createCurveProfile(reference, start, end, unit, periods, null);
	}

	/**
	 * The base unit applies from start up to reference + the shortest period, each period's unit
	 * from reference + period on.
	 */
	public static CurveProfile createCurveProfile(DateTime reference, DateTime start, DateTime end, TimeUnit unit,
			Map<Period, TimeUnit> periods, Slicer slicer) {
		// Null periods mean that the base unit covers the whole range.
		if (periods == null) {
			periods = new HashMap<Period, TimeUnit>();
		}
		// Limits are keyed by the instant reference + period, so they come out in time order
		// whatever the map order; two periods that land on the same instant keep only the unit of
		// the one put last.
		TreeMap<Long, TimeUnit> limits = new TreeMap<Long, TimeUnit>();
		for (Map.Entry<Period, TimeUnit> p : periods.entrySet()) {
			limits.put(reference.plus(p.getKey()).getMillis(), p.getValue());
		}
		List<Interval> list = new ArrayList<Interval>();
		Interval sliced = null;
		DateTime from = start;
		TimeUnit u = unit;
		boolean base = true;
		// From `from` up to each limit, the range is cut with the unit in force before it, then
		// that limit's unit takes over. Example: with reference = start and periods P1D and P7D,
		// the base unit runs to start+1 day, the first period's unit to start+7 days, the second's
		// to end.
		for (Map.Entry<Long, TimeUnit> l : limits.entrySet()) {
			DateTime limit = new DateTime(l.getKey(), start.getChronology());
			// A limit at or before `from`, or any limit once end is reached, only switches the
			// unit.
			if (limit.isAfter(from) && from.isBefore(end)) {
				DateTime to = limit.isBefore(end) ? limit : end;
				StrictCurveProfile.cut(u, from, to, list);
				// Only the first limit can mark the sliced base span, because base turns false
				// after it even when it cut nothing.
				if (base && slicer != null) {
					sliced = new Interval(from, to);
				}
				from = to;
			}
			base = false;
			u = l.getValue();
		}
		// With no limits at all, the whole range is in the base unit and is the sliced span.
		if (base && slicer != null && from.isBefore(end)) {
			sliced = new Interval(from, end);
		}
		StrictCurveProfile.cut(u, from, end, list);
		return new PeriodCurveProfile(reference, unit, periods, slicer, list, sliced);
	}

	/** The profile a scheduler aggregates its results on when it works with a slicer. */
	public static CurveProfile createAggregationCurveProfile(Interval interval, UnitSlicer unitSlicer,
			Map<Period, TimeUnit> periods) {
		// The reference is the interval start, so the periods count from there.
		return createCurveProfile(interval.getStart(), interval.getStart(), interval.getEnd(), unitSlicer.getTimeUnit(),
				periods, unitSlicer.getSlicer());
	}

	/** The unit periods of the interval, each one cut into the ranges of slices of the slicer. */
	public static CurveProfile createCurveProfile(Interval interval, TimeUnit unit, Slicer slicer) {
		List<Interval> list = new ArrayList<Interval>();
		for (Interval itv : unit.getIntervals(interval)) {
			if (slicer == null) {
				add(list, itv, interval);
				continue;
			}
			// Slice bounds scale with the period length: for a 60-minute period of 4 slices, range
			// 1..2 runs from 15 to 45 minutes in.
			double length = itv.toDurationMillis();
			int count = slicer.getSlicesCount();
			for (Range<Integer> r : slicer.getAllRanges()) {
				long s = itv.getStartMillis() + Math.round(length * r.from() / count);
				long e = itv.getStartMillis() + Math.round(length * (r.to() + 1) / count);
				add(list, new Interval(s, e, itv.getChronology()), interval);
			}
		}
		return new SlicedCurveProfile(unit, slicer, list);
	}

	/** The interval cut at the intersection dates that fall in it. */
	public static CurveProfile createCurveProfile(Interval interval, UnitSlicer unitSlicer,
			Set<BaseDateTime> intersections) {
		List<BaseDateTime> dates = new ArrayList<BaseDateTime>();
		// The bounds always go in, so the profile covers the whole interval even without
		// intersections; contains() leaves out the end, and any duplicates collapse in cut().
		dates.add(interval.getStart());
		dates.add(interval.getEnd());
		for (BaseDateTime d : intersections) {
			if (interval.contains(d)) {
				dates.add(d);
			}
		}
		// The full intersections set is kept, not only the dates inside, so the converter writes
		// them all.
		return new DynamicCurveProfile(unitSlicer, intersections, cut(dates));
	}

	public static CurveProfile createSimpleCurveProfile(List<Interval> intervals) {
		return new CurveProfile(intervals);
	}

	/** The intervals between consecutive dates. */
	public static CurveProfile createSimpleCurveProfile(Set<BaseDateTime> dates) {
		return new CurveProfile(cut(dates));
	}

	private static List<Interval> cut(Collection<BaseDateTime> dates) {
		// Keying by milliseconds sorts the dates and merges equal instants; fewer than two
		// distinct dates give no intervals.
		TreeMap<Long, DateTime> sorted = new TreeMap<Long, DateTime>();
		for (BaseDateTime d : dates) {
			sorted.put(d.getMillis(), d.toDateTime());
		}
		List<Interval> list = new ArrayList<Interval>();
		DateTime previous = null;
		for (DateTime d : sorted.values()) {
			if (previous != null) {
				list.add(new Interval(previous, d));
			}
			previous = d;
		}
		return list;
	}

	private static void add(List<Interval> list, Interval itv, Interval interval) {
		Interval o = itv.overlap(interval);
		// Pieces outside the interval or of zero length are dropped.
		if (o != null && o.toDurationMillis() > 0) {
			list.add(o);
		}
	}
}
