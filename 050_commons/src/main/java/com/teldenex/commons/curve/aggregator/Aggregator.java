package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;

import java.util.List;

import org.joda.time.Interval;

/**
 * Computes the value of a curve over an interval from the entries that overlap it (the entries may
 * go past the interval: only their overlapping part counts).
 */
public abstract class Aggregator<E> {

	/** Average of the values, weighted by the time each one covers in the interval. */
	public static final Aggregator<Double> AVERAGE = new Aggregator<Double>() {
		@Override
		public Double aggregate(Interval interval, List<? extends Curve.Entry<Double>> entries) {
			double sum = 0;
			long time = 0;
			for (Curve.Entry<Double> e : entries) {
				Interval o = overlap(interval, e.getInterval());
				if (e.getValue() != null && o != null) {
					sum += e.getValue() * o.toDurationMillis();
					time += o.toDurationMillis();
				}
			}
			return time == 0 ? null : sum / time;
		}
	};

	/** Sum of the values, each one counted for the share of its interval that lies in the interval. */
	public static final Aggregator<Double> DBL_SUM = new Aggregator<Double>() {
		@Override
		public Double aggregate(Interval interval, List<? extends Curve.Entry<Double>> entries) {
			double sum = 0;
			for (Curve.Entry<Double> e : entries) {
				if (e.getValue() != null) {
					sum += e.getValue() * share(interval, e.getInterval());
				}
			}
			return sum;
		}
	};

	public abstract E aggregate(Interval interval, List<? extends Curve.Entry<E>> entries);

	/**
	 * Overlap of two intervals; an empty interval inside the other one is its own overlap.
	 */
	protected static Interval overlap(Interval interval, Interval entry) {
		if (entry.toDurationMillis() == 0) {
			return interval.contains(entry.getStart()) ? entry : null;
		}
		return interval.overlap(entry);
	}

	/**
	 * Share (0 to 1) of the entry interval that lies in the interval.
	 */
	protected static double share(Interval interval, Interval entry) {
		Interval o = overlap(interval, entry);
		if (o == null) {
			return 0;
		}
		return entry.toDurationMillis() == 0 ? 1 : (double) o.toDurationMillis() / entry.toDurationMillis();
	}
}
