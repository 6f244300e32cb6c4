/*
 * Tests the index-based smart curves: allocation, percentage, quantity and capacity values set
 * over a daily profile. When added, converted, aggregated or cut, volumes are spread in proportion
 * to time and levels are weighted by the share of each period they cover. Helpers build daily
 * profiles in UTC and fill or read volumes by index, so expected results compare as short texts.
 */
package com.teldenex.commons.curve.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class SmartCurveTest {

	/**
	 * DAY is the length of one day unit; capacities are compared in this unit.
	 */
	private static final long DAY = TimeUnit.DAY.length();

	/**
	 * In UTC every day is 24 hours, so the hour offsets below land exactly on day boundaries.
	 */
	private static final DateTime D0 = new DateTime(2024, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC);

	/**
	 * days(from, to) is a daily profile with the end excluded; days(0, 4) has four periods.
	 */
	private static CurveProfile days(int from, int to) {
		return CurveProfileFactory.createCurveProfile(new Interval(D0.plusDays(from), D0.plusDays(to)), TimeUnit.DAY);
	}

	/**
	 * Volumes go into periods in order from index 0; later periods keep the empty value, which
	 * reads as 0.
	 */
	private static AllocationCurve allocations(CurveProfile profile, long... volumes) {
		AllocationCurve curve = new AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
		for (int i = 0; i < volumes.length; i++) {
			curve.setValueAt(i, new Allocation(volumes[i]));
		}
		return curve;
	}

	private static long[] volumes(SimpleCurve<? extends Allocation> curve) {
		long[] v = new long[curve.size()];
		for (int i = 0; i < v.length; i++) {
			v[i] = curve.getValueAt(i).getVolume();
		}
		return v;
	}

	@Test
	public void volumeAddedOverIntervalIsSpreadByItsTime() {
		AllocationCurve curve = allocations(days(0, 4));
		// 40 over one day and a half from the middle of day 1: 1/3 on day 1, 2/3 on day 2
		curve.add(new Interval(D0.plusHours(36), D0.plusHours(72)), new Allocation(30));
		// The 36 hours of the interval fall 12 in day 1 and 24 in day 2, so 30 splits into 10 and
		// 20.
		assertEquals("[0, 10, 20, 0]", java.util.Arrays.toString(volumes(curve)));
		assertEquals(2, curve.getNotNullEntries().size());
		// Only periods with a volume are listed; the first is day 1.
		assertEquals(1, curve.getNotNullEntries().get(0).getIndex());
		assertEquals(30, curve.sum().getVolume());
		// cumulate gives running totals: 0, 10, 10 + 20 = 30 and 30.
		assertEquals("[0, 10, 30, 30]", java.util.Arrays.toString(volumes(curve.cumulate())));
	}

	@Test
	public void levelAddedOrOverriddenCountsForTheShareOfEachPeriod() {
		PercentageCurve curve = new PercentageCurveFactory().createPercentageCurve(days(0, 3), new Percentage(0.5));
		// The interval covers half of day 0, all of day 1 and none of day 2.
		curve.add(new Interval(D0.plusHours(12), D0.plusDays(2)), new Percentage(1));
		assertEquals(1.0, curve.getValueAt(0).getValue(), 1e-9);
		// Day 0 gains 1 × 0.5 (1.0), day 1 gains the full 1 (1.5), and day 2 stays at 0.5.
		assertEquals(1.5, curve.getValueAt(1).getValue(), 1e-9);
		assertEquals(0.5, curve.getValueAt(2).getValue(), 1e-9);

		curve.override(new Interval(D0, D0.plusHours(36)), new Percentage(0));
		assertEquals(0.0, curve.getValueAt(0).getValue(), 1e-9);
		// Half of day 1 is replaced by 0: 0.5 × 1.5 + 0.5 × 0 = 0.75.
		assertEquals(0.75, curve.getValueAt(1).getValue(), 1e-9);
	}

	@Test
	public void convertSpreadsVolumesAndAveragesLevels() {
		CurveProfile twoDays = CurveProfileFactory.createCurveProfile(new Interval(D0, D0.plusDays(4)), TimeUnit.DAY);
		CurveProfile halves = CurveProfileFactory.createCurveProfile(new Interval(D0, D0.plusDays(2)), TimeUnit.QUARTER_DAY);
		AllocationCurve alloc = allocations(days(0, 2), 8, 4);
		AllocationCurve quarters = alloc.convert(halves);
		// Each day has four quarter periods, so 8 becomes four 2s and 4 becomes four 1s.
		assertEquals("[2, 2, 2, 2, 1, 1, 1, 1]", java.util.Arrays.toString(volumes(quarters)));
		// outside the curve nothing is allocated
		assertEquals("[8, 4, 0, 0]", java.util.Arrays.toString(volumes(alloc.convert(twoDays))));

		QuantityCurve ratios = new QuantityCurveFactory().createQuantityCurve(days(0, 2), new Quantity(1));
		ratios.setValueAt(1, new Quantity(0));
		// The target profile is one four-day period, so the ratios collapse into a single average
		// weighted by time.
		CurveProfile week = CurveProfileFactory.createSimpleCurveProfile(java.util.Collections.singletonList(new Interval(D0,
				D0.plusDays(4))));
		// two days of the curve (1 and 0), two days outside it at the default value 1
		assertEquals(0.75, ratios.convert(week).getValueAt(0).getValue(), 1e-9);
	}

	@Test
	public void percentagesAggregatedFromStrictCurvePerPeriod() {
		java.util.List<StrictCurve.Entry<Double>> entries = new java.util.ArrayList<StrictCurve.Entry<Double>>();
		entries.add(new StrictCurve.Entry<Double>(new Interval(D0, D0.plusHours(36)), 1d));
		entries.add(new StrictCurve.Entry<Double>(new Interval(D0.plusHours(36), D0.plusDays(2)), 0d));
		// AVERAGE weighs each entry by its overlap with a day.
		PercentageCurve curve = new PercentageCurveFactory().createPercentageCurve(new StrictCurve<Double>(entries),
				days(0, 3), Aggregator.AVERAGE);
		assertEquals(1.0, curve.getValueAt(0).getValue(), 1e-9);
		// Day 1 is half at 1 and half at 0, giving 0.5.
		assertEquals(0.5, curve.getValueAt(1).getValue(), 1e-9);
		// no data on the last day
		assertEquals(0.0, curve.getValueAt(2).getValue(), 1e-9);
	}

	@Test
	public void curvesOnDifferentProfilesAddOnTheBoundsOfBoth() {
		AllocationCurve a = allocations(days(0, 2), 10, 20);
		AllocationCurve b = allocations(days(1, 3), 1, 2);
		// The sum spans from the earliest start to the latest end; day 1, present in both, gets 20
		// + 1 = 21.
		AllocationCurve sum = a.add(b);
		assertEquals(D0, sum.getStartDate());
		assertEquals(D0.plusDays(3), sum.getEndDate());
		assertEquals("[10, 21, 2]", java.util.Arrays.toString(volumes(sum)));
		// append keeps all four values in order, those of a before those of b.
		assertEquals("[10, 20, 1, 2]", java.util.Arrays.toString(volumes(a.append(b))));
	}

	@Test
	public void subCurvesKeepWholePeriodsOrProrateCutOnes() {
		AllocationCurve curve = allocations(days(0, 4), 4, 8, 12, 16);
		Interval itv = new Interval(D0.plusHours(36), D0.plusHours(60));
		// subCurve keeps every whole period the interval touches, here days 1 and 2 unchanged.
		assertEquals("[8, 12]", java.util.Arrays.toString(volumes(curve.subCurve(itv))));
		AllocationCurve cut = curve.trim(D0.plusHours(36), D0.plusHours(60));
		// trim cuts the same periods at the interval and prorates them: half of 8 is 4 and half of
		// 12 is 6.
		assertEquals("[4, 6]", java.util.Arrays.toString(volumes(cut)));
		assertEquals(D0.plusHours(36), cut.getStartDate());
		// Index bounds run from 1 to 3 with 3 excluded.
		assertEquals("[8, 12]", java.util.Arrays.toString(volumes(curve.subCurve(1, 3))));
		// The largest volume, 16, is at index 3.
		assertEquals(3, curve.getMaxEntry().getIndex());
	}

	@Test
	public void entriesWriteThroughAndDetailedAllocationsSumByObject() {
		DetailedAllocation<String> none = new DetailedAllocation<String>();
		DetailedAllocationCurve<String> curve = DetailedAllocationCurveFactory.createDetailedAllocationCurve(days(0, 2), none);
		for (SimpleCurve.Entry<DetailedAllocation<String>> e : curve) {
			// The value is cloned before changes, so the shared template none stays empty, as
			// checked below.
			DetailedAllocation<String> da = e.getValue().clone();
			da.addAllocation("a", new Allocation(e.getIndex() + 1));
			da.addAllocation(e.getIndex() == 0 ? "b" : "a", new Allocation(10));
			// setValue writes through the entry into the curve, so sum sees it.
			e.setValue(da);
		}
		DetailedAllocation<String> sum = curve.sum();
		// a totals 1 on day 0, plus 2 + 10 on day 1, which is 13; b has 10, from day 0 only.
		assertEquals(Long.valueOf(13), Long.valueOf(sum.getDetails().get("a").getVolume()));
		assertEquals(10, sum.getDetails().get("b").getVolume());
		assertTrue(none.getDetails().isEmpty());
	}

	@Test
	public void capacityOfWorkingRatiosAndCurveDataUnitInterval() {
		QuantityCurve ratios = new QuantityCurveFactory().createQuantityCurve(days(0, 2), new Quantity(0.5));
		CapacityCurve capacity = new CapacityCurveFactory().createCapacityCurve(ratios);
		// A ratio of 0.5 over two days gives one DAY; the default capacity counts the full two
		// days.
		assertEquals(DAY, capacity.sum().getVolume());
		assertEquals(2 * DAY, new CapacityCurveFactory().createDefaultCapacityCurve(days(0, 2)).sum().getVolume());

		CurveData data = new CurveData(D0.plusHours(5), D0.plusHours(30), TimeUnit.DAY);
		// The unit interval widens the dates out to whole days, from D to D+2d.
		assertEquals(new Interval(D0, D0.plusDays(2)), data.getUnitInterval());
		assertEquals(data, new CurveData(new Interval(D0.plusHours(5), D0.plusHours(30)), TimeUnit.DAY));
	}
}
