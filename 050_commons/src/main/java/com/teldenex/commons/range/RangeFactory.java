package com.teldenex.commons.range;

/**
 * Creates {@link Range}s.
 */
public class RangeFactory {

	/**
	 * Creates the range [from, to].
	 */
	public static <T> Range<T> createRange(T from, T to) {
		return new Range<T>(from, to);
	}

	/**
	 * Creates the range [value, value].
	 */
	public static <T> Range<T> createSelectionRange(T value) {
		return new Range<T>(value, value);
	}

	/**
	 * Creates an empty range (no bounds) of the given type.
	 */
	public static <T> Range<T> createEmptyRange(Class<T> type) {
		return new Range<T>(null, null);
	}

	/**
	 * Copies a range into a range of the given type; each bound is cast to it.
	 * 
	 * @throws ClassCastException
	 *             if a bound is not of the given type
	 */
	public static <T> Range<T> createRange(Range<?> range, Class<T> type) {
		return new Range<T>(type.cast(range.from()), type.cast(range.to()));
	}
}
