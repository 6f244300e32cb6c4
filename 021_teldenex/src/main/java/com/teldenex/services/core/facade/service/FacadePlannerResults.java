/*
 * Exposes planner results by forwarding each read to the SchedulerData it was built with, and
 * writes contributed KPIs to two places. setContributedKPIs stores the map in that processor and
 * then, if the shared Context currently has a Planner, copies the values onto it as well.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.range.Range;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.facade.PlannerResults;

import java.util.Map;

import org.apache.log4j.Logger;

public class FacadePlannerResults implements PlannerResults {

	private static final Logger logger = Logger.getLogger(FacadePlannerResults.class);

	private final SchedulerData processor;
	private final Context context;

	/**
	 * Package-private, and both fields are final, so each instance stays bound to one processor
	 * and one context for its whole life.
	 */
	FacadePlannerResults(final SchedulerData processor, final Context context) {
		this.processor = processor;
		this.context = context;
	}

	@Override
	@Deprecated
	public Map<TaskStatus, Integer> getProjectCountPerStatus() {
		return processor.getProjectCountPerStatus();
	}

	@Override
	@Deprecated
	public Map<TaskStatus, Integer> getSingleTaskCountPerStatus() {
		return processor.getSingleTaskCountPerStatus();
	}

	@Override
	@Deprecated
	public Map<TaskStatus, Long> getSingleTaskLoadPerStatus() {
		return processor.getSingleTaskLoadPerStatus();
	}

	@Override
	@Deprecated
	public Map<Range<Double>, Integer> getSingleTaskVelocityCountPerRange() {
		// Forwards to getVelocityCount, whose name differs from this method's; the map is keyed by
		// ranges of Double.
		return processor.getVelocityCount();
	}

	@Override
	public Map<KPI, String> getKPIs() {
		return processor.getKPIs();
	}

	@Override
	public Map<String, String> getContributedKPIs() {
		return processor.getContributedKPIs();
	}

	@Override
	public void setContributedKPIs(final Map<String, String> map) {
		// The null check runs before either store is written, so a null map changes nothing.
		Assert.notNull(map);
		processor.setContributedKPIs(map);

		// The processor is written first. If there is no planner, only the processor is updated.
		// If the planner throws a CoreException, the error is logged and not rethrown, so the
		// caller sees success even though the planner still holds its old values.
		final Planner plannerObject = this.context.getPlanner();
		if (plannerObject != null) {
			try {
				plannerObject.setKPIValues(map);
			} catch (final CoreException exc) {
				logger.error("Exception", exc);
			}
		}
	}

}
