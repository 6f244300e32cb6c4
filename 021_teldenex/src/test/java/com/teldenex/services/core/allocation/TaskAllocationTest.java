/*
 * Checks that TaskAllocation.setValidated with an interval sets the flag only on the profile
 * allocations that fall inside it.
 */
package com.teldenex.services.core.allocation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class TaskAllocationTest {

	/**
	 * Builds a profile allocation from midnight of the given day of the month to midnight of the
	 * next, and adds it to the task allocation, so that days 1, 2 and 3 are three adjacent one-day
	 * allocations.
	 */
	private static ProfileAllocation day(TaskAllocation ta, int day) {
		ProfileAllocation pa = new ProfileAllocation();
		pa.setStartDate(new DateTime(2020, 1, day, 0, 0, 0, 0));
		pa.setEndDate(new DateTime(2020, 1, day + 1, 0, 0, 0, 0));
		ta.addProfileAllocation(pa);
		return pa;
	}

	@Test
	public void validationMarksOnlyTheProfileAllocationsInTheInterval() {
		TaskAllocation ta = new TaskAllocation();
		ProfileAllocation first = day(ta, 1);
		ProfileAllocation second = day(ta, 2);
		ProfileAllocation third = day(ta, 3);

		// The interval runs from the start of day 2 to the end of day 3. Day 1 ends exactly where
		// the interval begins, so it must stay unvalidated.
		ta.setValidated(new Interval(second.getStartDate(), third.getEndDate()), true);
		assertFalse(first.isValidated());
		assertTrue(second.isValidated());
		assertTrue(third.isValidated());

		// without interval every profile allocation changes
		ta.setValidated(null, false);
		assertFalse(second.isValidated());
		assertFalse(third.isValidated());
	}
}
