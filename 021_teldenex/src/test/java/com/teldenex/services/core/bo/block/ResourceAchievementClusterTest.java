/*
 * Checks that a ResourceAchievementCluster kept in month units reports, as its interval, only the
 * span that its data covers, measured from its reference date.
 */
package com.teldenex.services.core.bo.block;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.dao.DomainFactory;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class ResourceAchievementClusterTest {

	@Test
	public void intervalCountsIndexesInTheClusterTimeUnit() throws Exception {
		DateTime reference = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		ResourceAchievementCluster cluster = DomainFactory.createResourceAchievementCluster(TimeUnit.MONTH);
		cluster.setReferenceDate(reference);
		// Two one-month items are set, one and two months after the reference. The expected
		// interval therefore runs from one month to three months after the reference, and the
		// empty first month is not part of it.
		cluster.setData(null, null, new Interval(reference.plusMonths(1), reference.plusMonths(2)),
				new ResourceAchievementData(1, 1, null), false);
		cluster.setData(null, null, new Interval(reference.plusMonths(2), reference.plusMonths(3)),
				new ResourceAchievementData(1, 1, null), false);

		assertEquals(new Interval(reference.plusMonths(1), reference.plusMonths(3)), cluster.getInterval());
	}
}
