package com.teldenex.commons.range;

/**
 * Closed range [from, to] of values. An empty range has no bounds (both null); a simple range has
 * equal bounds. Ranges are built by {@link RangeFactory}.
 * 
 * @param <T>
 *            type of the bounds
 */
public class Range<T> implements Comparable<Range<T>> {

	private final T from;

	private final T to;

	Range(T from, T to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * @return the lower bound, null for an empty range
	 */
	public T from() {
		return from;
	}

	/**
	 * @return the upper bound, null for an empty range
	 */
	public T to() {
		return to;
	}

	/**
	 * @return true if the range has no bounds
	 */
	public boolean isEmpty() {
		return from == null && to == null;
	}

	/**
	 * @return true if the range holds one value (from equals to)
	 */
	public boolean isSimple() {
		return !isEmpty() && equal(from, to);
	}

	/**
	 * Orders ranges by lower bound, then by upper bound (sorted maps of ranges, such as the velocity counts of the
	 * scheduler results); a missing bound comes first. The bounds must be Comparable.
	 */
	@Override
	public int compareTo(Range<T> r) {
		int c = compare(from, r.from);
		return c != 0 ? c : compare(to, r.to);
	}

	@SuppressWarnings("unchecked")
	private static int compare(Object a, Object b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		return b == null ? 1 : ((Comparable<Object>) a).compareTo(b);
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Range)) {
			return false;
		}
		Range<?> r = (Range<?>) obj;
		return equal(from, r.from) && equal(to, r.to);
	}

	@Override
	public int hashCode() {
		return 31 * (from == null ? 0 : from.hashCode()) + (to == null ? 0 : to.hashCode());
	}

	@Override
	public String toString() {
		return isEmpty() ? "[]" : "[" + from + ".." + to + "]";
	}
}
