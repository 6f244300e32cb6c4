/*
 * Tests how curve profiles map dates and intervals to period indexes: a cut first period, periods
 * that grow coarser after a delay, a reference profile without bounds, and sliced and simple
 * profiles. It also checks that the serializer writes each kind to text and reads back an equal
 * profile of the same class.
 */
package com.teldenex.commons.curve.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.curve.cluster.ReferenceCurveProfile;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.junit.Test;

public class CurveProfileTest {

	private static final DateTime D = new DateTime(2024, 1, 1, 0, 0, 0, 0);

	@Test
	public void indicesOfDatesAndIntervals() {
		// Starting at noon cuts the first period to [D+12h, D+1d); two whole days follow, three
		// periods in all.
		CurveProfile p = CurveProfileFactory.createCurveProfile(new Interval(D.plusHours(12), D.plusDays(3)), TimeUnit.DAY);
		assertEquals(3, p.size());
		assertEquals(new Interval(D.plusHours(12), D.plusDays(1)), p.getIntervalAt(0));
		// D+1d starts period 1 and ends period 0. D+3d is the end of the profile, so no period
		// starts there.
		assertEquals(1, p.getIndexOfStart(D.plusDays(1)));
		assertEquals(0, p.getIndexOfEnd(D.plusDays(1)));
		assertEquals(-1, p.getIndexOfStart(D.plusDays(3)));
		assertEquals(2, p.getIndexOf(new Interval(D.plusDays(2), D.plusDays(3))));
		// Only an interval equal to one period has an index; this one runs past the end.
		assertEquals(-1, p.getIndexOf(new Interval(D.plusDays(2), D.plusDays(4))));
		// The range ends before period 2, which starts at D+2d, so it holds only periods 0 and 1.
		assertEquals(Arrays.asList(0, 1), p.getIntervalIndexRange(new Interval(D.plusHours(20), D.plusDays(2))));
	}

	@Test
	public void periodsCoarsenFromTheReference() {
		Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();
		// After 14 days the periods become weeks: 14 days plus 14/7 = 2 weeks gives 16 periods,
		// and index 14 is the first week.
		periods.put(Period.days(14), TimeUnit.WEEK);
		CurveProfile p = CurveProfileFactory.createCurveProfile(D, D.plusDays(28), TimeUnit.DAY, periods);
		assertTrue(p instanceof PeriodCurveProfile);
		assertEquals(14 + 2, p.size());
		assertEquals(new Interval(D.plusDays(14), D.plusDays(21)), p.getIntervalAt(14));
	}

	@Test
	public void referenceProfileCountsUnitsFromTheReference() {
		ReferenceCurveProfile p = new ReferenceCurveProfile(D, TimeUnit.DAY);
		// Indexes count whole days from the reference, negative before it: D-30h lies in the day
		// starting at D-2d, so -2.
		assertEquals(-2, p.getIndexOfStart(D.minusHours(30)));
		assertEquals(Arrays.asList(0, 1), p.getIntervalIndexRange(new Interval(D.plusHours(1), D.plusHours(25))));
		// One hour is not a whole day period, so it gets -1.
		assertEquals(-1, p.getIndexOf(new Interval(D, D.plusHours(1))));
	}

	@Test
	public void serializerKeepsKindAndIntervals() {
		Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();
		periods.put(Period.months(1), TimeUnit.WEEK);
		// One profile of each kind: plain daily, period-based, sliced and a simple list of
		// intervals.
		CurveProfile[] profiles = {
				CurveProfileFactory.createCurveProfile(D, D.plusDays(3), TimeUnit.DAY),
				CurveProfileFactory.createCurveProfile(D, D.plusMonths(3), TimeUnit.DAY, periods),
				CurveProfileFactory.createCurveProfile(new Interval(D, D.plusDays(2)), TimeUnit.DAY, new Slicer("Slc-24:8-11")),
				CurveProfileFactory.createSimpleCurveProfile(Arrays.asList(new Interval(D, D.plusHours(5)))) };
		assertEquals(6, profiles[2].size());
		assertEquals(new Interval(D.plusHours(8), D.plusHours(12)), profiles[2].getIntervalAt(1));
		for (CurveProfile p : profiles) {
			String text = CurveProfileConverter.CurveProfileSerializer.to(p);
			CurveProfile back = CurveProfileConverter.CurveProfileSerializer.backTo(text);
			// The text must keep the kind, so the class read back matches and the profile is
			// equal.
			assertEquals(p.getClass(), back.getClass());
			assertEquals(p, back);
		}
	}
}
