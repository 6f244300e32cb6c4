package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.AllocationAggregator;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Allocated volume (milliseconds of work) per period.
 */
public class AllocationCurve extends SimpleCurve<Allocation> {

	protected AllocationCurve(CurveProfile profile, Allocation defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected AllocationCurve create(CurveProfile profile) {
		return new AllocationCurve(profile, defaultValue);
	}

	@Override
	protected Allocation plus(Allocation a, Allocation b) {
		return new Allocation(a.getVolume() + b.getVolume());
	}

	@Override
	protected Allocation times(Allocation value, double ratio) {
		return new Allocation(Math.round(value.getVolume() * ratio));
	}

	@Override
	protected boolean isNull(Allocation value) {
		return value == null || value.getVolume() == 0L;
	}

	/**
	 * Adds the volume to the period of the given index.
	 */
	public void plus(int index, long volume) {
		setValueAt(index, new Allocation(getValueAt(index).getVolume() + volume));
	}

	/**
	 * @return the first entry of greatest volume, null when the curve is empty
	 */
	public Entry<Allocation> getMaxEntry() {
		Entry<Allocation> max = null;
		for (Entry<Allocation> e : this) {
			if (max == null || e.getValue().getVolume() > max.getValue().getVolume()) {
				max = e;
			}
		}
		return max;
	}

	/**
	 * @return the curve cut to the dates (null for the start or the end of the curve), the volume of
	 *         a period cut in part prorated
	 */
	public AllocationCurve trim(BaseDateTime start, BaseDateTime end) {
		return subCurve(new Interval(start == null ? getStartDate() : start, end == null ? getEndDate() : end),
				new AllocationAggregator());
	}

	public AllocationCurve add(AllocationCurve curve) {
		return (AllocationCurve) addCurve(curve);
	}

	public AllocationCurve append(AllocationCurve curve) {
		return (AllocationCurve) appendCurve(curve);
	}

	@Override
	public AllocationCurve cumulate() {
		return (AllocationCurve) super.cumulate();
	}

	@Override
	public AllocationCurve subCurve(int from, int to) {
		return (AllocationCurve) super.subCurve(from, to);
	}

	@Override
	public AllocationCurve subCurve(Interval interval) {
		return (AllocationCurve) super.subCurve(interval);
	}

	@Override
	public AllocationCurve subCurve(Interval interval, Aggregator<Allocation> aggregator) {
		return (AllocationCurve) super.subCurve(interval, aggregator);
	}

	@Override
	public AllocationCurve convert(CurveProfile target) {
		return (AllocationCurve) super.convert(target);
	}

	@Override
	public AllocationCurve aggregate(CurveProfile target) {
		return (AllocationCurve) super.aggregate(target);
	}

	@Override
	public AllocationCurve clone() {
		return (AllocationCurve) super.clone();
	}
}
