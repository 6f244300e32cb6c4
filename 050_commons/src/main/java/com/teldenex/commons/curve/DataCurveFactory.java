package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Builds data curves from values laid on time units.
 */
public class DataCurveFactory {

	/**
	 * Value i is held over the i-th unit period counted from start.
	 */
	public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime start, E[] values) {
		List<StrictCurve.Entry<E>> list = new ArrayList<StrictCurve.Entry<E>>(values.length);
		for (int i = 0; i < values.length; i++) {
			list.add(new StrictCurve.Entry<E>(new Interval(unit.increment(i, start), unit.increment(i + 1, start)), values[i]));
		}
		return new DataCurve<E>(list);
	}

	/**
	 * The same value on every unit period from start to end (the last one cut at end).
	 */
	public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime start, DateTime end, E value) {
		List<StrictCurve.Entry<E>> list = new ArrayList<StrictCurve.Entry<E>>();
		DateTime d = start;
		while (d.isBefore(end)) {
			DateTime next = unit.increment(d);
			if (next.isAfter(end)) {
				next = end;
			}
			list.add(new StrictCurve.Entry<E>(new Interval(d, next), value));
			d = next;
		}
		return new DataCurve<E>(list);
	}

	/**
	 * Value i is held over the i-th value unit period counted from start, given in entries of the
	 * (finer) unit.
	 */
	public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime start, TimeUnit valueUnit, E[] values) {
		List<StrictCurve.Entry<E>> list = new ArrayList<StrictCurve.Entry<E>>();
		for (int i = 0; i < values.length; i++) {
			list.addAll(createDataCurve(unit, valueUnit.increment(i, start), valueUnit.increment(i + 1, start), values[i]).entries);
		}
		return new DataCurve<E>(list);
	}

	/**
	 * periodCount periods of periodUnit from periodStart, each cut into value unit periods which
	 * take the values in turn.
	 */
	public <E> DataCurve<E> createDataCurve(DateTime periodStart, TimeUnit periodUnit, int periodCount, TimeUnit valueUnit,
			E[] values) {
		List<StrictCurve.Entry<E>> list = new ArrayList<StrictCurve.Entry<E>>();
		int k = 0;
		for (int i = 0; i < periodCount; i++) {
			Interval period = new Interval(periodUnit.increment(i, periodStart), periodUnit.increment(i + 1, periodStart));
			for (Interval itv : valueUnit.getIntervals(period)) {
				Interval o = itv.overlap(period);
				if (o != null && o.toDurationMillis() > 0 && k < values.length) {
					list.add(new StrictCurve.Entry<E>(o, values[k++]));
				}
			}
		}
		return new DataCurve<E>(list);
	}
}
