package com.teldenex.commons.range;

/**
 * Tests on numeric ranges.
 */
public class RangeUtils {

	private RangeUtils() {
	}

	/**
	 * @return true if from &lt;= value &lt;= to
	 */
	public static boolean isIn(Range<Double> range, double value) {
		return isIn(range, value, true, true);
	}

	/**
	 * @param includeFrom
	 *            whether the lower bound belongs to the range
	 * @param includeTo
	 *            whether the upper bound belongs to the range
	 * @return true if value lies in the range
	 */
	public static boolean isIn(Range<Double> range, double value, boolean includeFrom, boolean includeTo) {
		double from = range.from().doubleValue();
		double to = range.to().doubleValue();
		boolean lower = includeFrom ? value >= from : value > from;
		boolean upper = includeTo ? value <= to : value < to;
		return lower && upper;
	}

	/**
	 * @return 0 if value lies in [from, to], otherwise its distance to the nearest bound
	 */
	public static int getDistance(Range<Integer> range, int value) {
		if (value < range.from().intValue()) {
			return range.from().intValue() - value;
		}
		if (value > range.to().intValue()) {
			return value - range.to().intValue();
		}
		return 0;
	}
}
