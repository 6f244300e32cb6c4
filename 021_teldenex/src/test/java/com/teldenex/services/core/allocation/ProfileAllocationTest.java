/*
 * Checks ProfileAllocation.updateDates with a profile whose only interval ends nine days before
 * the allocation's current start. After the call, the allocation's interval must equal that
 * profile interval exactly, so the old dates play no part in the result.
 */
package com.teldenex.services.core.allocation;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class ProfileAllocationTest {

	@Test
	public void datesMoveToAnIntervalThatEndsBeforeTheOldStart() {
		ProfileAllocation pa = new ProfileAllocation();
		pa.setStartDate(new DateTime(2020, 1, 10, 0, 0, 0, 0));
		pa.setEndDate(new DateTime(2020, 1, 11, 0, 0, 0, 0));
		Interval day = new Interval(new DateTime(2020, 1, 1, 0, 0, 0, 0), new DateTime(2020, 1, 2, 0, 0, 0, 0));

		pa.updateDates(new CurveProfile(Collections.singletonList(day)) {});
		assertEquals(day, pa.getInterval());
	}
}
