/*
 * Tests RecurrentPatternFactory and the patterns it builds. detectRecurrentLimitType keeps a
 * stored limit type; otherwise it infers the type from which limits are set, and returns null when
 * none is set. createRecurrentPattern returns null for a count-limited pattern whose count is
 * zero. The last two tests put a null entry in the progress list and expect it to count as no
 * progress.
 */
package com.teldenex.biz.recurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

public class RecurrentPatternFactoryTest {

	private static final Duration HOUR = Duration.standardHours(1);

	@Test
	public void limitTypeIsTheStoredOneElseInferredInPriorityOrder() {
		DateTime end = new DateTime(2020, 1, 31, 0, 0, 0, 0);
		// A stored type wins even when an occurrence count and other limits are also given.
		assertEquals(RecurrenceLimitType.INTERVAL, RecurrentPatternFactory.detectRecurrentLimitType(
				RecurrenceLimitType.INTERVAL, 3, HOUR, TimeUnit.DAY, end));
		assertEquals(RecurrenceLimitType.OCCURRENCES, RecurrentPatternFactory.detectRecurrentLimitType(
				null, 3, HOUR, TimeUnit.DAY, end));
		// a zero load is no load limit
		assertEquals(RecurrenceLimitType.DURATION, RecurrentPatternFactory.detectRecurrentLimitType(
				null, 0, Duration.ZERO, TimeUnit.DAY, end));
		// With only the end date left the type is INTERVAL; with nothing set at all, the result is
		// null.
		assertEquals(RecurrenceLimitType.INTERVAL, RecurrentPatternFactory.detectRecurrentLimitType(
				null, 0, null, null, end));
		assertNull(RecurrentPatternFactory.detectRecurrentLimitType(null, 0, null, null, null));
	}

	@Test
	public void occurrencePatternStopsAtItsLimit() {
		DateTime start = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		// A count of 3 with a daily period gives three occurrences. The ten-day window asked about
		// next does not raise that count.
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(null, 3, null, null, HOUR,
				new SimplePeriod(1, TimeUnit.DAY), null, start, null);

		assertEquals(3, pattern.getOccurrenceCount());
		assertEquals(3, pattern.getPatternData(new Interval(start, start.plusDays(10))).getCount());
		// A zero count with no other limit builds no pattern.
		assertNull(RecurrentPatternFactory.createRecurrentPattern(null, 0, null, null, HOUR,
				new SimplePeriod(1, TimeUnit.DAY), null, start, null));
	}

	@Test
	public void intervalPatternWithoutEndCountsNothingDone() {
		DateTime start = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		// INTERVAL type with a null end: an hour of progress already done still leaves the
		// remaining percentage at exactly 1.
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(RecurrenceLimitType.INTERVAL, 0, null,
				null, HOUR, new SimplePeriod(1, TimeUnit.DAY), null, start, null);

		assertEquals(1d, pattern.getRemainingPercentage(Collections.singletonList(
				new SimpleProgress(new Interval(start, start.plusHours(1)), HOUR))), 0d);
	}

	@Test
	public void nullLastProgressionCountsAsNoProgress() {
		DateTime start = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		SimplePeriod day = new SimplePeriod(1, TimeUnit.DAY);
		Interval first = new Interval(start, start.plusDays(1));
		// The progress list ends with a null entry. The pattern still yields five daily intervals
		// within the ten-day window, as many as the five-day period given as third argument holds.
		PatternData data = new DurationPattern(HOUR, day, new SimplePeriod(5, TimeUnit.DAY), start, null)
				.getPatternData(new Interval(start, start.plusDays(10)),
						Arrays.asList(new PatternOccurrence(first, HOUR), null));
		assertEquals(5, data.getIntervals().size());

		RecurrentPattern pattern = new IntervalPattern(start, start.plusDays(4), HOUR, day);
		// Four daily occurrences from start to start plus 4 days. The one done counts, and the
		// null entry does not: 3 of 4 remain, so 0.75.
		assertEquals(0.75, pattern.getRemainingPercentage(Arrays.asList(new SimpleProgress(first, HOUR), null)), 0d);
	}
}
