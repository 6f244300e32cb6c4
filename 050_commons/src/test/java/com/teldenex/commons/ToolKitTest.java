/*
 * Tests static helpers for dates, intervals, rounding and duration text, and the equality of
 * ObjectId. Every date is built by d, so all values are midnights of January 2020 in the default
 * time zone. The tests share no state and can run in any order.
 */
package com.teldenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

public class ToolKitTest {

	/**
	 * d gives midnight of the given January 2020 day, so d(1) to d(5) are one day apart and every
	 * interval between them is a whole number of days.
	 */
	private static DateTime d(int day) {
		return new DateTime(2020, 1, day, 0, 0);
	}

	@Test
	public void minAndMaxSkipNulls() {
		assertEquals(d(2), ToolKit.max(null, d(2)));
		assertEquals(d(1), ToolKit.min(d(3), d(1)));
		assertEquals(d(3), ToolKit.max(new DateTime[] { d(1), d(3), d(2) }));
		// The cast selects the DateTime overload of min; with both arguments null the result is
		// expected to be null.
		assertNull(ToolKit.min((DateTime) null, null));
	}

	@Test
	public void intervals() {
		Interval a = new Interval(d(1), d(3));
		Interval b = new Interval(d(2), d(5));
		assertEquals(new Interval(d(1), d(5)), ToolKit.merge(a, b));
		assertEquals(new Interval(d(1), d(5)), ToolKit.merge(new HashSet<Interval>(Arrays.asList(b, null, a))));
		// Overlap is a share of the second interval: [d2,d4] shares one of its two days with a,
		// giving 0.5, and lies wholly inside b, giving 1.0.
		assertEquals(0.5, ToolKit.getOverlap(a, new Interval(d(2), d(4))), 1e-9);
		assertEquals(1.0, ToolKit.getOverlap(b, new Interval(d(2), d(4))), 1e-9);
		// Three sorted dates become two consecutive intervals, each running from one date to the
		// next; these DateMidnight values equal d(1), d(2) and d(4).
		List<Interval> l = ToolKit.getIntervals(Arrays.asList(new DateMidnight(2020, 1, 1), new DateMidnight(2020, 1, 2),
				new DateMidnight(2020, 1, 4)));
		assertEquals(Arrays.asList(new Interval(d(1), d(2)), new Interval(d(2), d(4))), l);
		// The set is built as b, a, but the list comes back ordered by start.
		assertEquals(Arrays.asList(a, b), ToolKit.getIntervalsList(new HashSet<Interval>(Arrays.asList(b, a))));
	}

	@Test
	public void rounding() {
		// Rounding goes to the nearest multiple of 1000, and a half goes upward: 1500 gives 2000
		// and -1500 gives -1000.
		assertEquals(2000, ToolKit.round(1500, 1000));
		assertEquals(1000, ToolKit.round(1499, 1000));
		assertEquals(-1000, ToolKit.round(-1500, 1000));
		assertEquals(1000, Maths.round(1499.6, 1000));
	}

	@Test
	public void texts() {
		// 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, one of each unit; units at zero
		// are left out, as in "-2h 5ms".
		assertEquals("1d 1h 1m 1s 1ms", HumanTime.exactly(90061001L));
		assertEquals("-2h 5ms", HumanTime.exactly(new Duration(-7200005L)));
		assertEquals("0ms", HumanTime.exactly(0));
		// The text uses ISO-8601 form: 3723004 ms is 1 h, 2 min and 3.004 s.
		assertEquals("PT1H2M3.004S", ToolKit.printDuration(3723004L));
	}

	public static class Thing {
		public String getId() {
			return "42";
		}
	}

	@Test
	public void objectIdsCompareClassAndId() {
		ObjectId<Thing> id = new ObjectId<Thing>(new Thing());
		assertEquals("42", id.getId());
		// Thing.getId always returns "42", so ObjectIds of two different Thing instances are
		// expected to be equal.
		assertEquals(id, new ObjectId<Thing>(new Thing()));
		assertEquals(Thing.class, id.getKlass());
	}
}
