package com.teldenex.commons.unit.volume;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.aggregator.Aggregator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

/**
 * An allocation split among objects (tasks, resources, requirements): its volume is the sum of
 * the allocations of the objects.
 * 
 * @param <T>
 *            type of the objects
 */
public class DetailedAllocation<T> extends Allocation {

	private final Map<T, Allocation> details = new HashMap<T, Allocation>();

	@Override
	public long getVolume() {
		long volume = 0L;
		for (Allocation a : details.values()) {
			volume += a.getVolume();
		}
		return volume;
	}

	/**
	 * @return the allocation of each object (read only)
	 */
	public Map<T, Allocation> getDetails() {
		return Collections.unmodifiableMap(details);
	}

	/**
	 * Adds an allocation to the object's one.
	 */
	public void addAllocation(T object, Allocation allocation) {
		Allocation a = details.get(object);
		details.put(object, a == null ? allocation : a.plus(allocation));
	}

	@Override
	public DetailedAllocation<T> clone() {
		DetailedAllocation<T> copy = new DetailedAllocation<T>();
		copy.details.putAll(details);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DetailedAllocation && ((DetailedAllocation<?>) obj).details.equals(details);
	}

	@Override
	public int hashCode() {
		return details.hashCode();
	}

	@Override
	public String toString() {
		return getVolume() + " " + details;
	}

	/**
	 * Sums detailed allocations object by object, each entry counted for the share of its
	 * interval that lies in the aggregated interval.
	 */
	public static class DetailedAllocationAggregator<T> extends Aggregator<DetailedAllocation<T>> {

		@Override
		public DetailedAllocation<T> aggregate(Interval interval, List<? extends Curve.Entry<DetailedAllocation<T>>> entries) {
			Map<T, Double> volumes = new HashMap<T, Double>();
			for (Curve.Entry<DetailedAllocation<T>> e : entries) {
				if (e.getValue() == null) {
					continue;
				}
				double share = share(interval, e.getInterval());
				for (Map.Entry<T, Allocation> d : e.getValue().details.entrySet()) {
					Double v = volumes.get(d.getKey());
					volumes.put(d.getKey(), (v == null ? 0d : v.doubleValue()) + d.getValue().getVolume() * share);
				}
			}
			DetailedAllocation<T> res = new DetailedAllocation<T>();
			for (Map.Entry<T, Double> v : volumes.entrySet()) {
				res.details.put(v.getKey(), new Allocation(Math.round(v.getValue().doubleValue())));
			}
			return res;
		}
	}
}
