package com.teldenex.commons.curve.aggregator;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.List;

import org.joda.time.Interval;

/**
 * Sums allocations, each one counted for the share of its interval that lies in the interval.
 */
public class AllocationAggregator extends Aggregator<Allocation> {

	@Override
	public Allocation aggregate(Interval interval, List<? extends Curve.Entry<Allocation>> entries) {
		double volume = 0;
		for (Curve.Entry<Allocation> e : entries) {
			if (e.getValue() != null) {
				volume += e.getValue().getVolume() * share(interval, e.getInterval());
			}
		}
		return new Allocation(Math.round(volume));
	}
}
