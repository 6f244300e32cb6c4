package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A curve made of contiguous entries, in time order.
 */
public class StrictCurve<E> extends Curve<E> implements Iterable<StrictCurve.Entry<E>> {

	public static class Entry<E> extends Curve.Entry<E> {

		public Entry(Interval interval, E value) {
			super(interval, value);
		}
	}

	protected final List<Entry<E>> entries;

	public StrictCurve(List<Entry<E>> entries) {
		this.entries = entries;
	}

	public List<Entry<E>> getEntries() {
		return entries;
	}

	public Entry<E> get(int index) {
		return entries.get(index);
	}

	public Iterator<Entry<E>> iterator() {
		return entries.iterator();
	}

	public int size() {
		return entries.size();
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	/** The start of the first entry, null for an empty curve. */
	public DateTime getStartDate() {
		return entries.isEmpty() ? null : entries.get(0).getStart();
	}

	/** The end of the last entry, null for an empty curve. */
	public DateTime getEndDate() {
		return entries.isEmpty() ? null : entries.get(entries.size() - 1).getEnd();
	}

	/**
	 * The entries that overlap the interval, cut to it; values are kept as they are.
	 */
	public StrictCurve<E> subCurve(Interval interval) {
		return create(cut(interval));
	}

	protected List<Entry<E>> cut(Interval interval) {
		List<Entry<E>> list = new ArrayList<Entry<E>>();
		for (Entry<E> e : entries) {
			Interval o = e.getInterval().overlap(interval);
			if (o != null && o.toDurationMillis() > 0) {
				list.add(new Entry<E>(o, e.getValue()));
			}
		}
		return list;
	}

	/**
	 * One entry per period of the unit over the curve span, its value computed by the aggregator
	 * from the entries overlapping the period.
	 */
	public StrictCurve<E> aggregate(TimeUnit unit, Aggregator<E> aggregator) {
		List<Entry<E>> list = new ArrayList<Entry<E>>();
		if (!isEmpty()) {
			Interval span = new Interval(getStartDate(), getEndDate());
			for (Interval itv : unit.getIntervals(span)) {
				Interval target = itv.overlap(span);
				if (target == null || target.toDurationMillis() == 0) {
					continue;
				}
				List<Entry<E>> in = new ArrayList<Entry<E>>();
				for (Entry<E> e : entries) {
					if (e.getInterval().overlaps(target)) {
						in.add(e);
					}
				}
				list.add(new Entry<E>(target, aggregator.aggregate(target, in)));
			}
		}
		return create(list);
	}

	/**
	 * A curve of the same entries, each value replaced by the formula's result.
	 */
	public StrictCurve<E> applyFormula(Formula<E> formula) {
		List<Entry<E>> list = new ArrayList<Entry<E>>(entries.size());
		for (Entry<E> e : entries) {
			list.add(new Entry<E>(e.getInterval(), formula.applyFormula(e.getValue())));
		}
		return create(list);
	}

	/** Copies of the entries, so that setting a copy's value leaves this curve unchanged. */
	protected List<Entry<E>> copyEntries() {
		List<Entry<E>> list = new ArrayList<Entry<E>>(entries.size());
		for (Entry<E> e : entries) {
			list.add(new Entry<E>(e.getInterval(), e.getValue()));
		}
		return list;
	}

	/**
	 * A curve of this kind with the given entries.
	 */
	protected StrictCurve<E> create(List<Entry<E>> list) {
		return new StrictCurve<E>(list);
	}
}
