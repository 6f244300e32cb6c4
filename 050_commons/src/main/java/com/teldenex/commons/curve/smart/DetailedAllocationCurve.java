/*
 * Holds per period a DetailedAllocation, volumes split by object. plus merges the details of two
 * values and times scales and rounds each detail on its own. zero is an allocation with no
 * details, which is where sum and cumulate start. convert with a Convertor keeps the profile and
 * the set periods and maps each detail key to another type.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;

import java.util.Map;

import org.joda.time.Interval;

/**
 * Allocated volume per period, split among objects (tasks, resources, requirements).
 */
public class DetailedAllocationCurve<T> extends SimpleCurve<DetailedAllocation<T>> {

	@Override
	public DetailedAllocation<T> sum() {
		// Adds up from zero below, an allocation with no details, and not from the default value.
		return super.sum();
	}

	protected DetailedAllocationCurve(CurveProfile profile, DetailedAllocation<T> defaultValue) {
		super(profile, defaultValue);
	}

	@Override
	protected DetailedAllocationCurve<T> create(CurveProfile profile) {
		return new DetailedAllocationCurve<T>(profile, defaultValue);
	}

	@Override
	protected DetailedAllocation<T> zero() {
		// Overrides the base zero, which would scale the default value by 0.
		return new DetailedAllocation<T>();
	}

	@Override
	protected DetailedAllocation<T> plus(DetailedAllocation<T> a, DetailedAllocation<T> b) {
		// Works on a copy, so the value a, which may be held by the curve, is left unchanged; each
		// detail of b is passed to addAllocation.
		DetailedAllocation<T> sum = a.clone();
		for (Map.Entry<T, Allocation> e : b.getDetails().entrySet()) {
			sum.addAllocation(e.getKey(), e.getValue());
		}
		return sum;
	}

	@Override
	protected DetailedAllocation<T> times(DetailedAllocation<T> value, double ratio) {
		DetailedAllocation<T> product = new DetailedAllocation<T>();
		for (Map.Entry<T, Allocation> e : value.getDetails().entrySet()) {
			// Each detail is rounded apart, so the total can drift: two details of 1 times 0.5
			// give 1 each, 2 in all, while the total 2 times 0.5 gives 1.
			product.addAllocation(e.getKey(), new Allocation(Math.round(e.getValue().getVolume() * ratio)));
		}
		return product;
	}

	@Override
	protected boolean isNull(DetailedAllocation<T> value) {
		// Only the total volume counts, so a value whose details add up to 0 is null.
		return value == null || value.getVolume() == 0L;
	}

	/**
	 * @return the same curve with the objects of the details converted
	 */
	public <U> DetailedAllocationCurve<U> convert(Convertor<T, U> convertor, DetailedAllocation<U> defaultValue) {
		// The new curve shares this profile and takes the default value given for the new type.
		DetailedAllocationCurve<U> curve = new DetailedAllocationCurve<U>(profile, defaultValue);
		// Only the values that were set are copied; the other periods read the new default.
		for (Map.Entry<Integer, DetailedAllocation<T>> v : values.entrySet()) {
			DetailedAllocation<U> da = new DetailedAllocation<U>();
			for (Map.Entry<T, Allocation> e : v.getValue().getDetails().entrySet()) {
				// Keys the convertor maps to the same object are each passed to addAllocation for
				// that object.
				da.addAllocation(convertor.to(e.getKey()), e.getValue());
			}
			curve.values.put(v.getKey(), da);
		}
		return curve;
	}

	public DetailedAllocationCurve<T> add(DetailedAllocationCurve<T> curve) {
		return (DetailedAllocationCurve<T>) addCurve(curve);
	}

	@Override
	public DetailedAllocationCurve<T> subCurve(Interval interval) {
		return (DetailedAllocationCurve<T>) super.subCurve(interval);
	}

	@Override
	public DetailedAllocationCurve<T> subCurve(Interval interval, Aggregator<DetailedAllocation<T>> aggregator) {
		return (DetailedAllocationCurve<T>) super.subCurve(interval, aggregator);
	}

	@Override
	public DetailedAllocationCurve<T> convert(CurveProfile target) {
		return (DetailedAllocationCurve<T>) super.convert(target);
	}

	@Override
	public DetailedAllocationCurve<T> aggregate(CurveProfile target) {
		return (DetailedAllocationCurve<T>) super.aggregate(target);
	}
}
