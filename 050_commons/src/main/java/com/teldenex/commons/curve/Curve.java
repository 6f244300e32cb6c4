package com.teldenex.commons.curve;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Base of the curves: a curve is a list of entries, each one a value held over a time interval.
 */
public abstract class Curve<E> {

	/**
	 * One value of a curve over its interval.
	 */
	public static class Entry<E> {

		private final Interval interval;
		private E value;

		public Entry(Interval interval, E value) {
			this.interval = interval;
			this.value = value;
		}

		public Interval getInterval() {
			return interval;
		}

		public DateTime getStart() {
			return interval.getStart();
		}

		public DateTime getEnd() {
			return interval.getEnd();
		}

		public E getValue() {
			return value;
		}

		public void setValue(E value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return interval + " : " + value;
		}
	}
}
