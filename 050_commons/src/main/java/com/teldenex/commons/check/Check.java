package com.teldenex.commons.check;

/**
 * Boolean tests that never throw.
 */
public final class Check {

	private Check() {
	}

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean equals(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	/**
	 * @return how many of the given objects are null
	 */
	public static int nullCount(Object... objects) {
		int count = 0;
		for (Object o : objects) {
			if (o == null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return true for an optionally signed decimal integer that fits in an int
	 */
	public static boolean isInteger(String s) {
		if (s == null) {
			return false;
		}
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isNullEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isLength(Object[] array, int length) {
		return array != null && array.length == length;
	}
}
