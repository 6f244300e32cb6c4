/*
 * Tests the order of Rights, where both comparisons include equality, and the action family of
 * each UserAction.
 */
package com.teldenex.commons.enums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RightsTest {

	@Test
	public void rightsAreOrderedFromNoneToWrite() {
		// From the checks, the order runs NONE, then VIEW, then READ above VIEW, while WRITE is at
		// least VIEW; VIEW against itself passes both tests.
		assertTrue(Rights.WRITE.isAtLeast(Rights.VIEW));
		assertTrue(Rights.VIEW.isAtLeast(Rights.VIEW));
		assertFalse(Rights.NONE.isAtLeast(Rights.VIEW));
		assertTrue(Rights.VIEW.isAtMost(Rights.VIEW));
		assertFalse(Rights.READ.isAtMost(Rights.VIEW));
	}

	@Test
	public void actionsBelongToTheirFamily() {
		// COMMIT and UPDATE are both transfers, and PROGRESS is an achievement.
		assertEquals(ActionType.TRANSFER, UserAction.COMMIT.getType());
		assertEquals(ActionType.TRANSFER, UserAction.UPDATE.getType());
		assertEquals(ActionType.ACHIEVED, UserAction.PROGRESS.getType());
	}
}
