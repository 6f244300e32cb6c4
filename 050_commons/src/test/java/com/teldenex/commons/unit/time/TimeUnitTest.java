/*
 * Checks TimeUnit lengths, conversions, shared sub-units, calendar period bounds, counts and
 * increments, and SimplePeriod, which pairs a count with a unit. Dates are in UTC, where every day
 * is 24 hours long.
 */
package com.teldenex.commons.unit.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.UnsupportedConversionException;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class TimeUnitTest {

	private static DateTime date(int y, int m, int d, int h) {
		return new DateTime(y, m, d, h, 0, 0, 0, DateTimeZone.UTC);
	}

	@Test
	public void lengthsAndConversions() throws Exception {
		assertEquals(86400000L, TimeUnit.DAY.length());
		assertEquals(6 * 3600000L, TimeUnit.QUARTER_DAY.length());
		// 1.5 x 86,400,000 = 129,600,000 ms.
		assertEquals(129600000L, TimeUnit.DAY.length(1.5));
		// A month's length depends on where it starts, and the February used here has 29 days.
		assertEquals(29 * 86400000L, TimeUnit.MONTH.length(date(2024, 2, 1, 0)));
		// The receiver is the target unit: 2 weeks convert to 14 days.
		assertEquals(14d, TimeUnit.DAY.convert(2, TimeUnit.WEEK), 0d);
		assertEquals(2d, TimeUnit.WEEK.convert(14, TimeUnit.DAY), 0d);
		assertEquals(36d, TimeUnit.MONTH.convert(3, TimeUnit.YEAR), 0d);
	}

	@Test(expected = UnsupportedConversionException.class)
	public void daysDoNotConvertToMonths() throws Exception {
		// Days to months throws UnsupportedConversionException, while weeks to days converts.
		TimeUnit.MONTH.convert(31, TimeUnit.DAY);
	}

	@Test
	public void subUnits() {
		assertEquals(TimeUnit.MONTH, TimeUnit.getCommonSubUnit(TimeUnit.YEAR, TimeUnit.MONTH));
		assertEquals(TimeUnit.DAY, TimeUnit.getCommonSubUnit(TimeUnit.DAY, TimeUnit.MONTH));
		// Month and week have no common sub-unit, so the result is null.
		assertNull(TimeUnit.getCommonSubUnit(TimeUnit.MONTH, TimeUnit.WEEK));
		assertEquals(4, TimeUnit.WEEK.getCompatibleUnits().length);
		// The number of days in a month is a range, 28 to 31.
		Range<Integer> days = TimeUnit.MONTH.getUnitCount(TimeUnit.DAY);
		assertEquals(Integer.valueOf(28), days.from());
		assertEquals(Integer.valueOf(31), days.to());
		// For two years the maximum is 2 x 366 = 732 days.
		assertEquals(732, TimeUnit.YEAR.getMaxSubUnitCount(2, TimeUnit.DAY));
		assertEquals(12, TimeUnit.YEAR.getMaxSubUnitCount(1, TimeUnit.MONTH));
		assertEquals(4, TimeUnit.DAY.getMaxSubUnitCount(1, TimeUnit.QUARTER_DAY));
	}

	@Test
	public void calendarPeriods() {
		// Thursday 2024-02-15 13:00
		DateTime d = date(2024, 2, 15, 13);
		// The Thursday maps to the Monday three days earlier.
		assertEquals(date(2024, 2, 12, 0), TimeUnit.WEEK.getStartOfPeriod(d));
		// With 6-hour quarters, 13:00 falls in the one starting at 12:00.
		assertEquals(date(2024, 2, 15, 12), TimeUnit.QUARTER_DAY.getStartOfPeriod(d));
		// The period ends at the start of the next one, midnight on the first day, which
		// isPeriodDelimiter accepts.
		assertEquals(date(2024, 3, 1, 0), TimeUnit.MONTH.getEndOfPeriod(d));
		assertTrue(TimeUnit.MONTH.isPeriodDelimiter(date(2024, 3, 1, 0)));
		assertFalse(TimeUnit.DAY.isPeriodDelimiter(d));
		// The interval is widened to whole days: 13:00 to 02:00 next day covers two days.
		assertEquals(new Interval(date(2024, 2, 15, 0), date(2024, 2, 17, 0)),
				TimeUnit.DAY.getUnitInterval(new Interval(d, date(2024, 2, 16, 2))));

		List<Interval> days = TimeUnit.DAY.getIntervals(TimeUnit.MONTH.getUnitInterval(new Interval(d, d)));
		// Every day of the month holding d: 29, the last ending at the next month's first
		// midnight.
		assertEquals(29, days.size());
		assertEquals(new Interval(date(2024, 2, 29, 0), date(2024, 3, 1, 0)), days.get(28));

		assertEquals(3, TimeUnit.MONTH.getPeriodCount(date(2024, 1, 1, 0), date(2024, 4, 1, 0)));
		// Counts are signed: a span going back 14 days gives -2 weeks.
		assertEquals(-2, TimeUnit.WEEK.getPeriodCount(date(2024, 2, 15, 0), date(2024, 2, 1, 0)));
		// 36 hours is 1.5 days.
		assertEquals(1.5, TimeUnit.DAY.getPreciseCountIn(new Interval(date(2024, 2, 1, 0), date(2024, 2, 2, 12))), 1e-9);
		// Going back two months keeps the day of month, 29.
		assertEquals(date(2023, 12, 29, 0), TimeUnit.MONTH.increment(-2, date(2024, 2, 29, 0)));
	}

	@Test
	public void periods() {
		SimplePeriod month = new SimplePeriod(1, TimeUnit.MONTH);
		// One month spans 28 to 31 days in milliseconds.
		assertEquals(Long.valueOf(28 * 86400000L), month.getLengthRange().from());
		assertEquals(Long.valueOf(31 * 86400000L), month.getLengthRange().to());
		Range<Integer> weeks = month.getPeriodCount(new SimplePeriod(1, TimeUnit.WEEK));
		// A month holds 4 to 5 weeks.
		assertEquals(Integer.valueOf(4), weeks.from());
		assertEquals(Integer.valueOf(5), weeks.to());
		// A year holds at most 6 two-month periods.
		assertEquals(Integer.valueOf(6), new SimplePeriod(1, TimeUnit.YEAR).getPeriodCount(new SimplePeriod(2, TimeUnit.MONTH)).to());

		List<Interval> list = new SimplePeriod(1, TimeUnit.WEEK).getIntervals(new Interval(date(2024, 2, 15, 13), date(2024, 2, 25, 13)));
		// The pieces start at the interval's start, not at a week boundary: one full week, then
		// the 3 days up to the end.
		assertEquals(2, list.size());
		assertEquals(new Interval(date(2024, 2, 22, 13), date(2024, 2, 25, 13)), list.get(1));
	}
}
