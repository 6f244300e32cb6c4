/*
 * Checks Load arithmetic on millisecond volumes, and DetailedAllocation, which sums Allocation
 * volumes per key through copies and through aggregation of curve entries over part of their
 * intervals.
 */
package com.teldenex.commons.unit.volume;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.Curve;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

public class VolumeTest {

	@Test
	public void loadArithmetic() {
		// One day at ratio 0.5 gives half a day: 43,200,000 ms.
		Load day = new Load(Duration.standardDays(1).getMillis(), 0.5);
		assertEquals(43200000L, day.getVolume());
		// 3 hours divided by 12 hours gives 0.25.
		assertEquals(0.25, new Load(10800000L).divide(day), 1e-9);
		// 24,690,000 x 0.49999 = 12,344,753.1, rounded to a multiple of 1000 as 12,345,000.
		assertEquals(12345000L, new Load(24690000L).multiply(0.49999, 1000).getVolume());
		// A load minus itself compares below a load of 1.
		assertEquals(-1, day.minus(day).compareTo(new Load(1)));
	}

	@Test
	public void detailedAllocation() {
		DetailedAllocation<String> da = new DetailedAllocation<String>();
		da.addAllocation("a", new Allocation(10));
		// The clone is separate: adding to it leaves da at 10, while the copy holds 10 + 5 for a
		// and 1 for b.
		DetailedAllocation<String> copy = da.clone();
		copy.addAllocation("a", new Allocation(5));
		copy.addAllocation("b", new Allocation(1));
		assertEquals(10L, da.getVolume());
		assertEquals(16L, copy.getVolume());
		assertEquals(new Allocation(15), copy.getDetails().get("a"));

		DateTime t = new DateTime(2024, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC);
		Interval day1 = new Interval(t, t.plusDays(1));
		Interval day2 = new Interval(t.plusDays(1), t.plusDays(2));
		// the whole first entry and half the second one
		DetailedAllocation<String> sum = new DetailedAllocation.DetailedAllocationAggregator<String>().aggregate(
				new Interval(t, t.plusHours(36)),
				Arrays.asList(new Curve.Entry<DetailedAllocation<String>>(day1, da), new Curve.Entry<DetailedAllocation<String>>(day2, copy)));
		// Each key's share is rounded: a gets 10 + 7.5 = 17.5, shown as 18, and b gets 0.5 as 1,
		// so the total is 19 rather than 18.
		assertEquals(new Allocation(18), sum.getDetails().get("a"));
		assertEquals(19L, sum.getVolume());
	}
}
