/*
 * Checks that ResourceAchievementManager reads the indexes of its cluster's achievements as counts
 * of the cluster's time unit from the reference date. With a monthly unit and indexes 1 and 2, the
 * expected interval starts one month after the reference and ends three months after it, so the
 * last index covers its whole month.
 */
package com.teldenex.biz.progress.resource;

import static org.junit.Assert.assertEquals;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class ResourceAchievementManagerTest {

	@Test
	public void intervalCountsIndexesInTheClusterTimeUnit() {
		final DateTime reference = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		final Set<IResourceAchievement> achievements = new HashSet<IResourceAchievement>();
		// The two achievements differ only in index. The anonymous class does not override equals,
		// so both stay in the HashSet.
		achievements.add(achievement(1));
		achievements.add(achievement(2));
		// In this cluster stub only the time unit, reference date and achievement set carry
		// values. createResourceAchievement returns null and setReferenceDate does nothing.
		ResourceAchievementManager ram = new ResourceAchievementManager(new IResourceAchievementCluster() {
			public IResourceAchievement createResourceAchievement(IResourceAchievement model, String task, String resource) {
				return null;
			}
			public TimeUnit getTimeUnit() {
				return TimeUnit.MONTH;
			}
			public DateTime getReferenceDate() {
				return reference;
			}
			public Set<IResourceAchievement> getResourceAchievements() {
				return achievements;
			}
			public void setReferenceDate(DateTime referenceDate) {
			}
			public String getId() {
				return "cluster";
			}
		});

		// Index 1 starts at reference plus 1 month. Index 2 starts at plus 2 and ends one unit
		// later, at plus 3.
		assertEquals(new Interval(reference.plusMonths(1), reference.plusMonths(3)), ram.getInterval());
	}

	private static IResourceAchievement achievement(final int index) {
		// Every stub answers the same task, resource and quantities. Its index and id come from
		// the argument, and its status and timestamp are null.
		return new IResourceAchievement() {
			public String getTaskReference() {
				return "task";
			}
			public String getResourceReference() {
				return "resource";
			}
			public long getQuantity() {
				return 1L;
			}
			public long getInitialQuantity() {
				return 1L;
			}
			public int getIndex() {
				return index;
			}
			public String getStatus() {
				return null;
			}
			public Date getTimeStamp() {
				return null;
			}
			public String getId() {
				return "ra" + index;
			}
		};
	}
}
