/*
 * Answers queries over one cluster of resource achievements, each tagged with a task reference, a
 * resource reference and an integer time index. A reference curve profile, built lazily from the
 * cluster's reference date and time unit, maps dates and intervals to those indexes, and the
 * curve, set and interval-bound queries rely on it. Matching achievements are placed into curves
 * at positions relative to the curve's start index, or collected into sets of achievements or task
 * references. The cluster is read afresh on each call.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.cluster.ReferenceCurveProfile;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.DataCurveFactory;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurveFactory;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourceAchievementManager {

	private final IResourceAchievementCluster rac;

	/**
	 * Built on first use and reused until updateProfile runs again; stays null while the cluster
	 * lacks a time unit or a reference date.
	 */
	private ReferenceCurveProfile profile = null;

	public ResourceAchievementManager(IResourceAchievementCluster rac) {
		this.rac = rac;
	}

	/**
	 * If either value is null, the previous profile, if any, is kept unchanged.
	 */
	public void updateProfile() {
		if (rac.getTimeUnit() != null && rac.getReferenceDate() != null) {
			profile = new ReferenceCurveProfile(rac.getReferenceDate(),
					rac.getTimeUnit());
		}
	}

	public ReferenceCurveProfile getProfile() {
		// The first call triggers a build, and it throws IllegalStateException when the cluster
		// still lacks the data for one.
		if (profile == null) {
			updateProfile();
			if (profile == null) {
				throw new IllegalStateException(
						"Unable to build a curve profile");
			}
		}
		return profile;
	}

	public DataCurve<ResourceAchievementData> getCurve(
			String resourceReference, String taskReference, Interval interval) {
		// Builds a profile covering the interval in the cluster's time unit, then hands off to the
		// profile-based overload.
		CurveProfile p = CurveProfileFactory.createCurveProfile(interval,
				rac.getTimeUnit());
		return getCurve(resourceReference, taskReference, p);
	}

	public DataCurve<ResourceAchievementData> getCurve(
			String resourceReference, String taskReference, CurveProfile p) {

		DataCurve<ResourceAchievementData> curve = new DataCurveFactory()
				.createDataCurve(p);
		// Index range of the requested interval in the reference profile, used to keep only the
		// achievements inside it.
		List<Integer> range = getProfile().getIntervalIndexRange(
				p.getInterval());
		// Index of the curve's first slot: an achievement at index 12 in a curve starting at index
		// 10 lands at position 2.
		int index = getIndex(p.getStartDate());
		for (IResourceAchievement ra : rac.getResourceAchievements()) {
			// Both task and resource references must match. When several achievements share an
			// index, each overwrites the previous one in the set's iteration order.
			if (Check.equals(taskReference, ra.getTaskReference())
					&& Check.equals(resourceReference, ra.getResourceReference())
					&& range.contains(ra.getIndex())) {
				ResourceAchievementData data = new ResourceAchievementData(
						ra.getQuantity(), ra.getInitialQuantity(),
						ra.getStatus(), ra.getTimeStamp());
				curve.setValueAt(ra.getIndex() - index, data);
			}
		}

		return curve;
	}

	public Set<IResourceAchievement> getResourceAchievements(
			String taskReference, CurveProfile p) {

		// Only the task reference is checked here, so any resource matches.
		Set<IResourceAchievement> set = new HashSet<IResourceAchievement>();
		List<Integer> range = getProfile().getIntervalIndexRange(
				p.getInterval());
		for (IResourceAchievement ra : rac.getResourceAchievements()) {
			if (Check.equals(taskReference, ra.getTaskReference())
					&& range.contains(ra.getIndex())) {
				set.add(ra);
			}
		}

		return set;
	}

	public GenericUnitCurve<ResourceAchievementData> getCurve(
			CompositeResourceAchievementFilter filter, CurveProfile p) {

		GenericUnitCurve<ResourceAchievementData> curve = new GenericUnitCurveFactory()
				.createGenericUnitCurve(p, new ResourceAchievementData());
		List<Integer> range = getProfile().getIntervalIndexRange(
				p.getInterval());
		int index = getIndex(p.getStartDate());
		for (IResourceAchievement ra : rac.getResourceAchievements()) {
			// The composite filter decides which achievements inside the index range count.
			if (range.contains(ra.getIndex()) && filter.filter(ra)) {
				int i = ra.getIndex() - index;
				ResourceAchievementData newData = new ResourceAchievementData(
						ra.getQuantity(), ra.getInitialQuantity(),
						ra.getStatus(), ra.getTimeStamp());
				ResourceAchievementData data = curve.getValueAt(i);
				// Achievements sharing a slot are combined with plus rather than overwritten; an
				// absent or null-valued slot simply takes the new data.
				if (data != null && !data.isNull()) {
					curve.setValueAt(i, data.plus(newData));
				} else {
					curve.setValueAt(i, newData);
				}
			}
		}

		return curve;
	}

	public int getIndex(DateTime date) {
		// Maps a date to its index in the reference profile, so the profile must be buildable.
		return getProfile().getIndexOfStart(date);
	}

	public Set<String> getTasks(String resourceReference, Interval itv) {
		Set<String> tasks = new HashSet<String>();
		List<Integer> range = getProfile().getIntervalIndexRange(itv);
		for (IResourceAchievement ra : rac.getResourceAchievements()) {
			if (ra.getResourceReference().equals(resourceReference)
					&& range.contains(ra.getIndex())) {
				// Achievements with no task reference are skipped, so null never enters the set.
				if (ra.getTaskReference() != null) {
					tasks.add(ra.getTaskReference());
				}
			}
		}
		return tasks;
	}

	/**
	 * Collects task references across the whole cluster, with no resource or interval filter.
	 */
	public Set<String> getTasks() {
		Set<String> tasks = new HashSet<String>();
		for (IResourceAchievement ra : rac.getResourceAchievements()) {
			if (ra.getTaskReference() != null) {
				tasks.add(ra.getTaskReference());
			}
		}
		return tasks;
	}

	public Interval getInterval() {
		Set<IResourceAchievement> blocks = rac.getResourceAchievements();
		// No achievements means no interval: the result is null, not an empty interval.
		if (blocks.isEmpty()) {
			return null;
		} else {
			// Indexes are read as offsets in the cluster's time unit from the reference date's
			// midnight, and the end is exclusive. Example: by day, indexes 2 to 4 give
			// [ref + 2 days, ref + 5 days).
			int minIndex = Integer.MAX_VALUE;
			int maxIndex = Integer.MIN_VALUE;
			for (IResourceAchievement ra : blocks) {
				// The profile is not used for this scan over the lowest and highest index.
				minIndex = Math.min(minIndex, ra.getIndex());
				maxIndex = Math.max(maxIndex, ra.getIndex());
			}
			DateTime start = rac.getTimeUnit().increment(minIndex,
					rac.getReferenceDate().withTimeAtStartOfDay());
			DateTime end = rac.getTimeUnit().increment(maxIndex + 1,
					rac.getReferenceDate().withTimeAtStartOfDay());
			return new Interval(start, end);
		}
	}

	public TimeUnit getTimeUnit() {
		// Read straight from the cluster, so it can be null in cases where getProfile would throw.
		return rac.getTimeUnit();
	}

}
