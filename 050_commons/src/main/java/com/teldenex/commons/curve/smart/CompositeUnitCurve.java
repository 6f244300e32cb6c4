package com.teldenex.commons.curve.smart;

import java.util.Comparator;

import org.joda.time.Interval;

/**
 * Two curves on the same profile read together: the master curve gives the value of an entry and
 * the slave curve its second value.
 */
public class CompositeUnitCurve<V1, C1 extends SimpleCurve<V1>, V2, C2 extends SimpleCurve<V2>> {

	/**
	 * Values of both curves over one period.
	 */
	public static class Entry<V1, V2> extends SimpleCurve.Entry<V1> {

		private final V2 secondValue;

		public Entry(SimpleCurve<V1> curve, int index, Interval interval, V1 value, V2 secondValue) {
			super(curve, index, interval, value);
			this.secondValue = secondValue;
		}

		public V2 getSecondValue() {
			return secondValue;
		}
	}

	private final C1 masterCurve;

	private final C2 slaveCurve;

	CompositeUnitCurve(C1 masterCurve, C2 slaveCurve) {
		this.masterCurve = masterCurve;
		this.slaveCurve = slaveCurve;
	}

	public C1 getMasterCurve() {
		return masterCurve;
	}

	public C2 getSlaveCurve() {
		return slaveCurve;
	}

	public Entry<V1, V2> getEntryAt(int index) {
		return new Entry<V1, V2>(masterCurve, index, masterCurve.getProfile().getIntervalAt(index),
				masterCurve.getValueAt(index), slaveCurve.getValueAt(index));
	}

	/**
	 * @return the first of the greatest entries for the comparator, null when the curve is empty
	 */
	public Entry<V1, V2> getMaxEntry(Comparator<? super Entry<V1, V2>> comparator) {
		Entry<V1, V2> max = null;
		for (int i = 0; i < masterCurve.size(); i++) {
			Entry<V1, V2> e = getEntryAt(i);
			if (max == null || comparator.compare(e, max) > 0) {
				max = e;
			}
		}
		return max;
	}
}
