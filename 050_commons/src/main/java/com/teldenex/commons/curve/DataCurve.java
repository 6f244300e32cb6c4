package com.teldenex.commons.curve;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * A strict curve of data values (coefficients, history values...).
 */
public class DataCurve<E> extends StrictCurve<E> {

	public DataCurve(List<Entry<E>> entries) {
		super(entries);
	}

	@Override
	public DataCurve<E> subCurve(Interval interval) {
		return (DataCurve<E>) super.subCurve(interval);
	}

	/**
	 * This curve followed by the entries of the given one that lie after its end.
	 */
	public DataCurve<E> append(DataCurve<E> curve) {
		List<Entry<E>> list = new ArrayList<Entry<E>>(entries);
		for (Entry<E> e : curve.entries) {
			if (isEmpty() || !e.getStart().isBefore(getEndDate())) {
				list.add(e);
			} else if (e.getEnd().isAfter(getEndDate())) {
				list.add(new Entry<E>(new Interval(getEndDate(), e.getEnd()), e.getValue()));
			}
		}
		return new DataCurve<E>(list);
	}

	/**
	 * This curve with the given curve laid over it: where the given curve has entries, its values
	 * win; a null curve leaves this one unchanged.
	 */
	public DataCurve<E> override(DataCurve<E> curve) {
		if (curve == null || curve.isEmpty()) {
			return this;
		}
		Interval over = new Interval(curve.getStartDate(), curve.getEndDate());
		List<Entry<E>> list = new ArrayList<Entry<E>>();
		for (Entry<E> e : entries) {
			if (e.getStart().isBefore(over.getStart())) {
				list.add(new Entry<E>(new Interval(e.getStart(), min(e.getEnd(), over.getStart())), e.getValue()));
			}
		}
		list.addAll(curve.entries);
		for (Entry<E> e : entries) {
			if (e.getEnd().isAfter(over.getEnd())) {
				list.add(new Entry<E>(new Interval(max(e.getStart(), over.getEnd()), e.getEnd()), e.getValue()));
			}
		}
		return new DataCurve<E>(list);
	}

	private static org.joda.time.DateTime min(org.joda.time.DateTime a, org.joda.time.DateTime b) {
		return a.isBefore(b) ? a : b;
	}

	private static org.joda.time.DateTime max(org.joda.time.DateTime a, org.joda.time.DateTime b) {
		return a.isAfter(b) ? a : b;
	}

	@Override
	protected StrictCurve<E> create(List<Entry<E>> list) {
		return new DataCurve<E>(list);
	}
}
