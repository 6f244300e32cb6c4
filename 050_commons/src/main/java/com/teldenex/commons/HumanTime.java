package com.teldenex.commons;

import org.joda.time.ReadableDuration;

/**
 * Readable text for durations given in milliseconds, e.g. "1d 2h 3m 4s 5ms".
 */
public final class HumanTime {

	private static final long[] UNITS = { 86400000L, 3600000L, 60000L, 1000L, 1L };

	private static final String[] NAMES = { "d", "h", "m", "s", "ms" };

	private HumanTime() {
	}

	/**
	 * Every non-zero unit is written, largest first: 90061001 gives "1d 1h 1m 1s 1ms", 0 gives
	 * "0ms" and a negative value is written as its opposite with a leading '-'.
	 */
	public static String exactly(long millis) {
		if (millis == 0) {
			return "0ms";
		}
		StringBuilder sb = new StringBuilder();
		// the remainder keeps the sign of millis, so Long.MIN_VALUE needs no negation
		long rest = millis;
		for (int i = 0; i < UNITS.length; i++) {
			long n = Math.abs(rest / UNITS[i]);
			rest = rest % UNITS[i];
			if (n != 0) {
				sb.append(sb.length() == 0 ? "" : " ").append(n).append(NAMES[i]);
			}
		}
		return millis < 0 ? "-" + sb : sb.toString();
	}

	public static String exactly(ReadableDuration duration) {
		return exactly(duration.getMillis());
	}
}
