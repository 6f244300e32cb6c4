/*
 * Tests that ResourceAchievementData values add up and that FinancialRecord counts as empty when
 * none of its amounts is set to a non-zero value.
 */
package com.teldenex.commons.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataTest {

	@Test
	public void achievementsAddUp() {
		assertTrue(new ResourceAchievementData().isNull());
		// Quantities add: 10 + 1 = 11 and 20 + 2 = 22; the empty status of the first gives way to
		// "done".
		ResourceAchievementData sum = new ResourceAchievementData(10, 20, "").plus(new ResourceAchievementData(1, 2, "done"));
		assertEquals(11, sum.getQuantity());
		assertEquals(22, sum.getInitialQuantity());
		assertEquals("done", sum.getStatus());
		assertFalse(sum.isNull());
	}

	@Test
	public void recordIsEmptyWithoutAmounts() {
		assertTrue(new FinancialRecord().isEmpty());
		// Zero and null amounts both count as missing; one non-zero amount is enough for the
		// record to be non-empty.
		assertTrue(new FinancialRecord(0L, null, 0L).isEmpty());
		assertFalse(new FinancialRecord(null, 5L, null).isEmpty());
	}
}
