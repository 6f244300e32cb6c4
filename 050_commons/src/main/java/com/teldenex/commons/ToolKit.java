package com.teldenex.commons;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Small date, interval, number and memory helpers.
 */
public final class ToolKit {

	private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

	private ToolKit() {
	}

	/**
	 * Latest of the dates; null dates are skipped, null when all are null.
	 */
	@SafeVarargs
	public static <T extends ReadableInstant> T max(T... dates) {
		T res = null;
		for (T d : dates) {
			if (d != null && (res == null || d.isAfter(res))) {
				res = d;
			}
		}
		return res;
	}

	/**
	 * Earliest of the dates; null dates are skipped, null when all are null.
	 */
	@SafeVarargs
	public static <T extends ReadableInstant> T min(T... dates) {
		T res = null;
		for (T d : dates) {
			if (d != null && (res == null || d.isBefore(res))) {
				res = d;
			}
		}
		return res;
	}

	/**
	 * Smallest interval holding both; a null interval is skipped.
	 */
	public static Interval merge(Interval i1, Interval i2) {
		if (i1 == null) {
			return i2;
		}
		if (i2 == null) {
			return i1;
		}
		return new Interval(min(i1.getStart(), i2.getStart()), max(i1.getEnd(), i2.getEnd()));
	}

	/**
	 * Smallest interval holding all of them; null intervals are skipped, null when none is left.
	 */
	public static Interval merge(Set<Interval> intervals) {
		Interval res = null;
		for (Interval i : intervals) {
			res = merge(res, i);
		}
		return res;
	}

	/**
	 * Share of i2 covered by i1, from 0 (no overlap) to 1 (i2 inside i1). An empty i2 gives 1 when
	 * i1 contains it, 0 otherwise.
	 */
	public static double getOverlap(Interval i1, Interval i2) {
		if (i2.toDurationMillis() == 0) {
			return i1.contains(i2) ? 1 : 0;
		}
		Interval o = i1.overlap(i2);
		return o == null ? 0 : (double) o.toDurationMillis() / i2.toDurationMillis();
	}

	/**
	 * Intervals between each date and the next: n dates give n - 1 intervals.
	 */
	public static List<Interval> getIntervals(List<? extends ReadableInstant> dates) {
		List<Interval> list = new ArrayList<Interval>();
		for (int i = 1; i < dates.size(); i++) {
			list.add(new Interval(dates.get(i - 1), dates.get(i)));
		}
		return list;
	}

	/**
	 * The intervals sorted by start, then by end.
	 */
	public static List<Interval> getIntervalsList(Set<Interval> intervals) {
		List<Interval> list = new ArrayList<Interval>(intervals);
		Collections.sort(list, new Comparator<Interval>() {
			@Override
			public int compare(Interval o1, Interval o2) {
				int res = Long.compare(o1.getStartMillis(), o2.getStartMillis());
				return res != 0 ? res : Long.compare(o1.getEndMillis(), o2.getEndMillis());
			}
		});
		return list;
	}

	/**
	 * Rounds value to the nearest multiple of step, halves going up: round(1500, 1000) gives
	 * 2000, round(-1500, 1000) gives -1000.
	 */
	public static long round(long value, long step) {
		return Math.floorDiv(value + step / 2, step) * step;
	}

	/**
	 * Annotation of the class, else of its nearest superclass or interface having one; null if
	 * none has it.
	 */
	public static <E extends Annotation> E getAnnotation(Class<?> klass, Class<E> annotation) {
		if (klass == null) {
			return null;
		}
		E res = klass.getAnnotation(annotation);
		if (res != null) {
			return res;
		}
		for (Class<?> i : klass.getInterfaces()) {
			res = getAnnotation(i, annotation);
			if (res != null) {
				return res;
			}
		}
		return getAnnotation(klass.getSuperclass(), annotation);
	}

	/**
	 * ISO 8601 period text of a duration in milliseconds, e.g. 3723004 gives "PT1H2M3.004S".
	 */
	public static String printDuration(long millis) {
		return new Period(millis).toString();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" text of the date; "null" for null.
	 */
	public static String printDateTime(DateTime date) {
		return date == null ? "null" : DATE_TIME.print(date);
	}

	/**
	 * @return bytes of heap in use
	 */
	public static long usedMemory() {
		Runtime rt = Runtime.getRuntime();
		return rt.totalMemory() - rt.freeMemory();
	}

	/**
	 * Heap state for logs: "used / total / max MB".
	 */
	public static String memory() {
		Runtime rt = Runtime.getRuntime();
		long mb = 1024 * 1024;
		return usedMemory() / mb + " / " + rt.totalMemory() / mb + " / " + rt.maxMemory() / mb + " MB";
	}
}
