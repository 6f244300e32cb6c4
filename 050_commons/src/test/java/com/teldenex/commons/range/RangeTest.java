/*
 * Checks Range values from RangeFactory: bound tests with and without inclusive ends, distance to
 * a value, empty and single-value ranges, sort order, and typed copies.
 */
package com.teldenex.commons.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class RangeTest {

	@Test
	public void boundsAndDistance() {
		Range<Double> r = RangeFactory.createRange(1d, 2d);
		assertTrue(RangeUtils.isIn(r, 1d) && RangeUtils.isIn(r, 2d));
		// The flags include the lower bound and exclude the upper one, so 1 is in and 2 is out.
		// With the flags swapped, 1 is out.
		assertTrue(RangeUtils.isIn(r, 1d, true, false));
		assertFalse(RangeUtils.isIn(r, 2d, true, false));
		assertFalse(RangeUtils.isIn(r, 1d, false, true));
		// Distance is how far the value lies outside the range: 3 - 1 = 2 below, 8 - 5 = 3 above,
		// and 0 inside.
		assertEquals(2, RangeUtils.getDistance(RangeFactory.createRange(3, 5), 1));
		assertEquals(0, RangeUtils.getDistance(RangeFactory.createRange(3, 5), 4));
		assertEquals(3, RangeUtils.getDistance(RangeFactory.createRange(3, 5), 8));
		assertTrue(RangeFactory.createEmptyRange(String.class).isEmpty());
		// An empty range is not simple, while a one-value selection range is.
		assertFalse(RangeFactory.createEmptyRange(String.class).isSimple());
		assertTrue(RangeFactory.createSelectionRange("a").isSimple());
	}

	@Test
	public void rangesSortByLowerThenUpperBound() {
		TreeSet<Range<Double>> set = new TreeSet<Range<Double>>(Arrays.asList(RangeFactory.createRange(2d, 4d),
				RangeFactory.createRange(1d, 2d), RangeFactory.createRange(1d, 1.5d), RangeFactory.createEmptyRange(Double.class)));
		// The empty range sorts first, then lower bounds decide, and equal lower bounds fall back
		// to upper bounds.
		assertEquals("[[], [1.0..1.5], [1.0..2.0], [2.0..4.0]]", set.toString());
	}

	@Test(expected = ClassCastException.class)
	public void typedCopyChecksBounds() {
		// The copy to String type throws because the upper bound is an Integer.
		Range<Object> r = RangeFactory.<Object> createRange("a", Integer.valueOf(1));
		RangeFactory.createRange(r, String.class);
	}
}
