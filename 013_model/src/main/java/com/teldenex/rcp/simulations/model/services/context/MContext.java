/*
 * Seeds and clears resource achievement data for a progress session. Initialization cuts the
 * scheduling interval off at the session end date. For each interval from the cluster and each
 * allocated resource, it sums the planner's allocation curve and writes every single task's
 * volume, plus the resource total, as both volume values of an achievement record. Removal clears
 * cluster data from the previous session's end, or from the context's initial date for the first
 * session, up to this session's end.
 */
package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.cluster.ResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class MContext {

	public static final Logger logger = Logger.getLogger(MContext.class);

	public static void initializeResourceAchievements(Context context,
			ProgressSession progressSession) {
		SchedulingOptions options = context.getSchedulingOptions();
		if (options == null) {
			logger.warn("No scheduling options");
			return;
		}
		Interval itv = options.getSchedulingInterval();
		// Returning here avoids building an interval below whose end precedes its start, which
		// Joda's Interval rejects.
		if (progressSession.getEndDate().isBefore(itv.getStart())) {
			logger.warn("Progress session end date is before plannification start --> nothing to compute");
			return;
		}
		itv = new Interval(itv.getStart(), progressSession.getEndDate());
		ResourcePlanner planner = context.getLastPlanner();
		if (planner == null) {
			logger.warn("No planner --> nothing to compute");
			return;
		}
		ResourceAchievementCluster cluster = context
				.getResourceAchievementCluster();
		cluster.setIntervalFilter(itv);
		// get progress session intervals
		List<Interval> list = cluster.getIntervals();
		for (ResourceSet resource : planner.getAllocatedResources()) {
			DetailedAllocationCurve<Task> curve = planner
					.getResourceAllocationCurve(AllocationNature.RESOURCE,
							resource);
			for (Interval i : list) {
				// Restricting the curve to one interval and summing it gives per-task volumes for
				// that interval only.
				DetailedAllocationCurve<Task> subCurve = curve.subCurve(i,
						new DetailedAllocation.DetailedAllocationAggregator());
				DetailedAllocation<Task> sum = subCurve
						.sum();
				for (Map.Entry<Task, Allocation> entry : sum.getDetails()
						.entrySet()) {
					try {
						// Other Task kinds get no entry of their own.
						if (entry.getKey() instanceof SingleTask) {
							cluster.setData(
									resource,
									(SingleTask) entry.getKey(),
									i,
									new ResourceAchievementData(entry
											.getValue().getVolume(), entry
											.getValue().getVolume(), ""));
						}
					} catch (ModelException e) {
						// A failed write is logged and the loop moves on to the next task.
						logger.error("Exception", e);
					}
				}
				// set with null task
				try {
					// A resource with zero volume in an interval gets no null-task total record
					// for it.
					if (sum.getVolume() > 0)
						cluster.setData(resource, null, i,
								new ResourceAchievementData(sum.getVolume(),
										sum.getVolume(), ""));
				} catch (ModelException e) {
					logger.error("Exception", e);
				}
			}
		}
	}

	public static void removeAchievementsFrom(Context context,
			ProgressSession progressSession) throws ModelException {
		List<ProgressSession> list = context.getProgressSessions();
		int index = list.indexOf(progressSession);
		Interval itv = null;
		// The first session has no predecessor, so its range starts at the context's initial date;
		// a missing or empty range removes nothing.
		if (index == 0) {
			DateMidnight start = context.getInitialDate();
			DateMidnight end = progressSession.getEndDate();
			if (start == null || end == null || !start.isBefore(end))
				return;
			itv = new Interval(start, end);
		} else
			itv = new Interval(list.get(index - 1).getEndDate(), progressSession
					.getEndDate());
		// For a later session, if the previous one ends on day 10 and this one on day 20, the
		// cleared range is day 10 to day 20.
		context.getResourceAchievementCluster().removeDataIn(itv);
	}
}
