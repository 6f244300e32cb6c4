package com.teldenex.commons.curve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

import org.joda.time.DateTime;

/**
 * A curve of values given at dates (points of a line), in date order.
 */
public class LineCurve<E> implements Iterable<LineCurve.Entry<E>> {

	public static class Entry<E> {

		private final DateTime date;
		private final E value;

		public Entry(DateTime date, E value) {
			this.date = date;
			this.value = value;
		}

		public DateTime getDate() {
			return date;
		}

		public E getValue() {
			return value;
		}
	}

	private final SortedMap<DateTime, E> points;

	public LineCurve(SortedMap<DateTime, E> points) {
		this.points = points;
	}

	public Set<DateTime> getDates() {
		return points.keySet();
	}

	/** The value at the date, null when the line has no point there. */
	public E getValueAt(DateTime date) {
		return points.get(date);
	}

	public Iterator<Entry<E>> iterator() {
		List<Entry<E>> list = new ArrayList<Entry<E>>(points.size());
		for (java.util.Map.Entry<DateTime, E> e : points.entrySet()) {
			list.add(new Entry<E>(e.getKey(), e.getValue()));
		}
		return list.iterator();
	}
}
