/*
 * Holds available load per period of a profile as Load values. The arithmetic is given by plus,
 * times and isNull, which SimpleCurve uses to sum, spread and convert the loads as volumes. The
 * overrides that return CapacityCurve only narrow the type of the SimpleCurve result.
 * toOldCapacityCurve copies the periods into the curve type of the parent package.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Available load (milliseconds of work) per period.
 */
public class CapacityCurve extends SimpleCurve<Load> {

	protected CapacityCurve(CurveProfile profile, Load defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected CapacityCurve create(CurveProfile profile) {
		// The new curve keeps the same default load, so sub-curves, conversions and clones read
		// unset periods alike.
		return new CapacityCurve(profile, defaultValue);
	}

	@Override
	protected Load plus(Load a, Load b) {
		return new Load(a.getVolume() + b.getVolume());
	}

	@Override
	protected Load times(Load value, double ratio) {
		// Rounds to the nearest millisecond, so split parts need not add back up: 1000 spread in
		// three equal shares gives 333 each, 999 in all.
		return new Load(Math.round(value.getVolume() * ratio));
	}

	@Override
	protected boolean isNull(Load value) {
		// A zero load counts as null, so getNotNullEntries leaves out periods with no capacity.
		return value == null || value.getVolume() == 0L;
	}

	/**
	 * @return the same capacity as a curve of the former kind (volume per interval)
	 */
	public com.teldenex.commons.curve.CapacityCurve toOldCapacityCurve() {
		// The iterator gives every period in profile order, so unset periods are copied with the
		// default load.
		List<StrictCurve.Entry<Long>> entries = new ArrayList<StrictCurve.Entry<Long>>(size());
		for (Entry<Load> e : this) {
			entries.add(new StrictCurve.Entry<Long>(e.getInterval(), e.getValue().getVolume()));
		}
		return new com.teldenex.commons.curve.CapacityCurve(entries);
	}

	public CapacityCurve add(CapacityCurve curve) {
		// When the profiles differ, the sum lies on a new profile cut at every bound of both
		// curves.
		return (CapacityCurve) addCurve(curve);
	}

	@Override
	public CapacityCurve applyOperation(Operation<Load> operation) {
		// Changes this curve in place and returns it, with no copy made.
		return (CapacityCurve) super.applyOperation(operation);
	}

	@Override
	public <V> CapacityCurve applyOperation(CurveDescriptor<V> curve, CurveOperator<Load, V> operator) {
		return (CapacityCurve) super.applyOperation(curve, operator);
	}

	@Override
	public CapacityCurve subCurve(int from, int to) {
		return (CapacityCurve) super.subCurve(from, to);
	}

	@Override
	public CapacityCurve subCurve(Interval interval) {
		return (CapacityCurve) super.subCurve(interval);
	}

	@Override
	public CapacityCurve convert(CurveProfile target) {
		return (CapacityCurve) super.convert(target);
	}

	@Override
	public CapacityCurve aggregate(CurveProfile target) {
		return (CapacityCurve) super.aggregate(target);
	}

	@Override
	public CapacityCurve clone() {
		return (CapacityCurve) super.clone();
	}
}
