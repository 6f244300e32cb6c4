/*
 * Checks that each Assert method throws IllegalArgumentException when its condition fails and
 * returns quietly when it holds. Also checks the null-tolerant answers of the Check helpers.
 */
package com.teldenex.commons.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.joda.time.DateTime;
import org.junit.Test;

public class AssertCheckTest {

	/**
	 * Runs the action and fails unless it throws IllegalArgumentException; any other exception is
	 * not caught and fails the test.
	 */
	private static void assertRefused(Runnable r) {
		try {
			r.run();
			fail("IllegalArgumentException expected");
		} catch (IllegalArgumentException e) {
			// callers catch this type
		}
	}

	@Test
	public void failedAssertionsThrowIllegalArgumentException() {
		assertRefused(() -> Assert.notNull("a", null));
		assertRefused(() -> Assert.length(new String[] { "a" }, 2, "m"));
		assertRefused(() -> Assert.lengthAtLeast(new String[] { "a" }, 2, "m"));
		assertRefused(() -> Assert.isInstanceof("a", Integer.class));
		DateTime d = new DateTime(2020, 1, 1, 0, 0);
		// The two dates are equal, so isAfter is expected to reject them: the comparison is
		// strict.
		assertRefused(() -> Assert.isAfter(d, d, "m"));
		assertRefused(() -> Assert.notNegative(-1));
		// A value equal to the bound is rejected, so isGreaterThan is strict.
		assertRefused(() -> Assert.isGreaterThan(0, 0d));
		assertRefused(() -> Assert.isInRange(0.0, false, 0.0, true, 1.0));
		assertRefused(() -> Assert.isInRange(1.5, true, 0.0, true, 1.0));
	}

	@Test
	public void passingAssertionsReturn() {
		Assert.notNull("a", 1);
		Assert.length(new double[7], 7, "m");
		Assert.lengthAtLeast(new Object[] { 1, 2 }, 2, "m");
		Assert.isInstanceof(1, Number.class);
		Assert.isAfter(new DateTime(2), new DateTime(1), "m");
		Assert.isInRange(1.0, true, 0.0, true, 1.0);
	}

	@Test
	public void checks() {
		assertTrue(Check.equals(null, null));
		assertFalse(Check.equals("a", null));
		// nullCount counts the null arguments, here one of two.
		assertEquals(1, Check.nullCount("a", null));
		assertTrue(Check.isInteger("-12"));
		assertFalse(Check.isInteger("1.5"));
		assertFalse(Check.isInteger(null));
		assertTrue(Check.isNullEmpty(""));
		// A null string is not of length 0, even though isNullEmpty accepts the empty string.
		assertFalse(Check.isLength(null, 0));
	}
}
