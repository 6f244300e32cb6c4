package com.teldenex.commons.check;

import org.joda.time.ReadableInstant;

/**
 * Argument checks. Every failed check throws IllegalArgumentException, which is what the callers
 * catch.
 */
public final class Assert {

	private Assert() {
	}

	private static void fail(String message) {
		throw new IllegalArgumentException(message);
	}

	/**
	 * Fails if any of the given objects is null (a message passed as last argument is checked
	 * like the others).
	 */
	public static void notNull(Object... objects) {
		if (objects == null) {
			fail("Null argument");
		}
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == null) {
				fail("Null argument #" + i);
			}
		}
	}

	public static void isNotNull(Object object) {
		if (object == null) {
			fail("Null argument");
		}
	}

	public static void length(Object[] array, int length, String message) {
		if (array == null || array.length != length) {
			fail(message);
		}
	}

	public static void length(double[] array, int length, String message) {
		if (array == null || array.length != length) {
			fail(message);
		}
	}

	public static void lengthAtLeast(Object[] array, int length, String message) {
		if (array == null || array.length < length) {
			fail(message);
		}
	}

	public static void isInstanceof(Object object, Class<?> klass) {
		if (!klass.isInstance(object)) {
			fail(object + " is not a " + klass.getName());
		}
	}

	/**
	 * Fails unless date is strictly after reference.
	 */
	public static void isAfter(ReadableInstant date, ReadableInstant reference, String message) {
		if (!date.isAfter(reference)) {
			fail(message);
		}
	}

	public static void notNegative(double value) {
		if (value < 0) {
			fail("Negative value : " + value);
		}
	}

	public static void isGreaterThan(double value, double limit) {
		if (!(value > limit)) {
			fail(value + " is not greater than " + limit);
		}
	}

	/**
	 * Fails unless value lies between min and max, each bound being included or not.
	 */
	public static void isInRange(double value, boolean minIncluded, double min, boolean maxIncluded, double max) {
		boolean low = minIncluded ? value >= min : value > min;
		boolean high = maxIncluded ? value <= max : value < max;
		if (!low || !high) {
			fail(value + " is out of range " + (minIncluded ? "[" : "]") + min + ", " + max + (maxIncluded ? "]" : "["));
		}
	}
}
