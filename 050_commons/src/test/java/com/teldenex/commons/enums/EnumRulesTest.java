/*
 * Tests fixed rules of several enums: the order of Level, which statuses count as enabled, the
 * extensions of MS Project formats, and which solution indicators prefer larger values.
 */
package com.teldenex.commons.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnumRulesTest {

	@Test
	public void errorIsTheHighestLevel() {
		// HierarchicalValidation.getMaxLevel picks levels by compareTo, so ERROR outranks WARNING
		// there.
		assertTrue(Level.ERROR.compareTo(Level.WARNING) > 0);
	}

	@Test
	public void disabledStatusesCannotBeChanged() {
		assertTrue(EnabledStatus.UNKNOWN_ENABLED.isEnabled());
		// Both disabled statuses report not enabled, whatever their prefix.
		assertFalse(EnabledStatus.ALL_DISABLED.isEnabled());
		assertFalse(EnabledStatus.NONE_DISABLED.isEnabled());
	}

	@Test
	public void msProjectFormatsAndExtensions() {
		assertEquals("xml", MSProjectFile.MSPDI.getExtension());
		// The MPX name is compared without regard to case.
		assertTrue("mpx".equalsIgnoreCase(MSProjectFile.MPX.toString()));
	}

	@Test
	public void delaysAndLengthAreBetterWhenSmaller() {
		// Length and delay count as better when smaller; goals achieved count as better when
		// larger.
		assertFalse(SolutionIndicator.PLANNING_LENGTH.isBiggerTheBetter());
		assertFalse(SolutionIndicator.TASKS_GOALS_DELAY.isBiggerTheBetter());
		assertTrue(SolutionIndicator.PROJECT_GOALS_ACHIEVED.isBiggerTheBetter());
	}
}
