/*
 * Tests the time-based curves: weighted aggregation over intervals, scaling of loads, and override
 * and append on data curves. It also covers allocation curves keyed by period and merging of
 * availability intervals. All curves start at D, and each test builds its own curves through the
 * factories.
 */
package com.teldenex.commons.curve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.operation.LoadMultiplication;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class CurveTest {

	/**
	 * D is midnight on 1 January 2024 in the default time zone; every curve starts here.
	 */
	private static final DateTime D = new DateTime(2024, 1, 1, 0, 0, 0, 0);

	@Test
	public void aggregatorsWeighTheOverlap() {
		// An hourly curve: 2.0 over the first hour and 4.0 over the second.
		DataCurve<Double> c = new DataCurveFactory().createDataCurve(TimeUnit.HOUR, D, new Double[] { 2.0, 4.0 });
		Interval half = new Interval(D.plusMinutes(30), D.plusHours(2));
		// half covers 30 minutes of the first hour and all of the second, so the sum weighs by
		// overlap: 2.0 × 0.5 + 4.0 × 1 = 5.0.
		assertEquals(5.0, Aggregator.DBL_SUM.aggregate(half, c.getEntries()), 1e-9);
		// The average divides that 5.0 by the 1.5 covered hours, giving 10/3.
		assertEquals(10.0 / 3, Aggregator.AVERAGE.aggregate(half, c.getEntries()), 1e-9);
		assertEquals(6.0, c.aggregate(TimeUnit.DAY, Aggregator.DBL_SUM).get(0).getValue(), 1e-9);
	}

	@Test
	public void scaledDayLoadKeepsItsWholeMilliseconds() {
		Load day = new Load(86400000L);
		// 86400000 × 0.7 = 60480000 and 86400000 / 3 = 28800000, both whole milliseconds.
		assertEquals(60480000L, new LoadMultiplication(0.7).apply(null, day).getVolume());
		assertEquals(28800000L, new LoadMultiplication(1.0 / 3).apply(null, day).getVolume());
	}

	@Test
	public void dataCurveOverrideAndAppend() {
		DataCurveFactory f = new DataCurveFactory();
		DataCurve<Double> base = f.createDataCurve(TimeUnit.DAY, D, D.plusDays(4), 1.0);
		DataCurve<Double> over = f.createDataCurve(TimeUnit.DAY, D.plusDays(1), new Double[] { 5.0 });
		// override replaces day 1 with 5.0 and keeps the four days of base.
		DataCurve<Double> c = base.override(over);
		assertEquals(4, c.size());
		assertEquals(Double.valueOf(5.0), c.get(1).getValue());
		assertEquals(Double.valueOf(1.0), c.get(2).getValue());
		DataCurve<Double> a = over.append(f.createDataCurve(TimeUnit.DAY, D, D.plusDays(3), 7.0));
		// The appended curve ends where the added curve ends, at D+3 days.
		assertEquals(D.plusDays(3), a.getEndDate());
		assertEquals(Double.valueOf(7.0), a.get(1).getValue());
	}

	@Test
	public void allocationCurveSumsPerPeriod() {
		AllocationCurveFactory f = new AllocationCurveFactory();
		AllocationCurve ac = f.createEmptyAllocationCurve(TimeUnit.DAY);
		// A value set at 03:00 on day 2 is stored under the day that contains it; a day with no
		// value reads as 0.
		ac.set(D.plusDays(2).plusHours(3), 5);
		assertEquals(Long.valueOf(5), ac.getEntry(D.plusDays(2)));
		assertEquals(Long.valueOf(0), ac.getEntry(D));
		AllocationCurve other = f.createAllocationCurve(new Interval(D, D.plusDays(1)), TimeUnit.DAY).addInterval(
				new Interval(D, D.plusDays(1)), 3);
		AllocationCurve sum = ac.add(other);
		assertEquals(3, sum.size());
		// The sum covers days 0 to 2 and totals 5 + 3 = 8; all three days fall in one week, which
		// holds 8.
		assertEquals(8, sum.getTotal());
		assertEquals(8, sum.aggregate(TimeUnit.WEEK).get(0).getValue().longValue());
		// Adding a curve with no values widens the span, and trim then drops the periods at 0,
		// leaving one.
		assertEquals(1, ac.add(f.createAllocationCurve(new Interval(D, D.plusDays(1)), TimeUnit.DAY)).trim().size());
	}

	@Test
	public void availabilityMergesAndAggregates() {
		AvailabilityCurve ac = new AvailabilityCurveFactory().createAvailabilityCurve(TimeUnit.DAY, D,
				new boolean[] { true, true, false, true });
		// The days read true, true, false, true, so merging gives [D, D+2) and [D+3, D+4).
		assertEquals(Arrays.asList(new Interval(D, D.plusDays(2)), new Interval(D.plusDays(3), D.plusDays(4))),
				ac.getMergedIntervals(true));
		// The week aggregate is a single true although one day is false.
		assertArrayEquals(new boolean[] { true }, ac.aggregate(TimeUnit.WEEK).getValues());
	}
}
