/*
 * Combines the progress histories of a container's child tasks into one history. The achieved
 * interval is computed once from the children's intervals with ToolKit.merge and then cached. The
 * progress curve is rebuilt on every call: it sums the children's non-empty curves and widens the
 * start and end bounds across all children. When no child contributes values, an empty allocation
 * curve is used.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.progress.data.TrimableCurve;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * A dummy progression history implementation for task conainer that merges
 * children histories
 * 
 */
class TaskContainerHistory implements ProgressionHistory {

	/**
	 * The set is held by reference as passed in, so the caller owns its contents.
	 */
	private final Set<ProgressionHistory> childrenHistories; // unique tasks
	/**
	 * Cached merge result; null means not computed yet, so a merge that returns null is recomputed
	 * on each call.
	 */
	private Interval achievedInterval = null;

	public TaskContainerHistory(Set<ProgressionHistory> childrenHistories) {
		this.childrenHistories = childrenHistories;
	}

	/**
	 * This will merge all children achieved intervals if there is at least one
	 * interal
	 */
	@Override
	public Interval getAchievedInterval() {
		if (achievedInterval == null) { // lazy loading
			Set<Interval> set = new HashSet<Interval>();
			for (ProgressionHistory ph : childrenHistories) {
				// A child with no achieved progress adds null like any other value, and
				// ToolKit.merge receives that set as it is.
				set.add(ph.getAchievedInterval());
			}
			achievedInterval = ToolKit.merge(set);
		}
		return achievedInterval;
	}

	@Override
	public TrimableCurve getProgressCurve() {
		AllocationCurve ac = null;
		BaseDateTime start = null;
		BaseDateTime end = null;
		for (ProgressionHistory history : childrenHistories) {
			TrimableCurve data = history.getProgressCurve();
			AllocationCurve childAC = data.getCurve();
			// lookup for bounds
			List<SimpleCurve.Entry<Allocation>> notNullEntries = childAC
					.getNotNullEntries();
			// Empty child curves are skipped so they never become the base that other curves are
			// added to.
			if (!childAC.isEmpty()) {
				if (ac == null) {
					ac = childAC;
				} else {
					ac = ac.add(childAC);
				}
			}
			// A child without an explicit start falls back to the start of its first non-null
			// entry; otherwise its own start, possibly null, goes to ToolKit.min, which keeps the
			// earliest across children.
			if (data.getStart() == null && !notNullEntries.isEmpty()) {
				start = ToolKit.min(start, notNullEntries.get(0).getInterval()
						.getStart());
			} else {
				start = ToolKit.min(start, data.getStart());
			}
			// The end mirrors the start: the end of the last non-null entry is used when the child
			// has no end, and ToolKit.max keeps the latest.
			if (data.getEnd() == null && !notNullEntries.isEmpty()) {
				end = ToolKit.max(end, ((SimpleCurve.Entry) Ensemble
						.getLast(notNullEntries)).getInterval().getEnd());
			} else {
				end = ToolKit.max(end, data.getEnd());
			}
		}
		// Reached when there are no children or every child curve is empty.
		if (ac == null) {
			ac = new AllocationCurveFactory().createEmptyAllocationCurve();
		}
		return new TrimableCurve(ac, start, end);
	}

}
