/*
 * Facade planner over an omni scheduler, built like the multi planner: it lists solutions as
 * FacadeMultiPlannerSolution objects and turns a chosen one into a job of resource planners. It
 * also reports how many solutions have been computed and whether the scheduler is done. Both
 * values are read straight from the one FilteredOmniScheduler it shares with the parent
 * FacadeResourcePlanner.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.services.core.facade.service.job.FacadeJobFolder;
import com.teldenex.services.core.planner.FilteredOmniScheduler;
import com.teldenex.services.core.planner.OmniScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.core.planner.Solution;
import com.teldenex.services.facade.MultiPlannerSolution;
import com.teldenex.services.facade.OmniPlanner;
import com.teldenex.services.facade.ResourcePlanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade planner for a Omni scheduler
 * <p>
 */
public class FacadeOmniPlanner extends FacadeResourcePlanner implements
		OmniPlanner {

	/**
	 * Planner
	 */
	private final FilteredOmniScheduler omniScheduler;

	/**
	 * Creates a new planner
	 * 
	 * @param sched
	 *            Source scheduler
	 */
	protected FacadeOmniPlanner(FilteredOmniScheduler sched) {
		super(sched);
		this.omniScheduler = sched;
	}

	/**
	 * Creates a new planner
	 * 
	 * @param sched
	 *            Source scheduler
	 */
	protected FacadeOmniPlanner(OmniScheduler sched) {
		// A raw OmniScheduler is first wrapped in a FilteredOmniScheduler.
		this(new FilteredOmniScheduler(sched));
	}

	@Override
	public List<MultiPlannerSolution> getSolutions() {
		List<MultiPlannerSolution> set = new ArrayList<MultiPlannerSolution>();
		for (Solution s : omniScheduler.getSolutions()) {
			set.add(new FacadeMultiPlannerSolution(s));
		}
		return set;
	}

	@Override
	public Job<ResourcePlanner> createResourceSchedulingJob(
			MultiPlannerSolution solution) {
		Assert.notNull(solution);
		// The lookup uses only the solution id; null from the scheduler means the id is unknown
		// and ends in IllegalArgumentException.
		ResourceScheduler scheduler = omniScheduler
				.createResourceScheduler(solution.getId());
		if (scheduler == null) {
			throw new IllegalArgumentException("Unknown solution");
		}
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, ResourcePlanner> c = new Convertor<Scheduler, ResourcePlanner>() {
			@Override
			public ResourcePlanner to(Scheduler e) {
				// The conversion casts every scheduler the job produces to ResourceScheduler.
				return new FacadeResourcePlanner((ResourceScheduler) e);
			}
		};

		Job<ResourcePlanner> pjob = new FacadeJobFolder<ResourcePlanner, Scheduler>(
				job, c);
		return pjob;
	}

	@Override
	public int getComputedSolutions() {
		// Passes through the filtered scheduler's count; this class keeps no counter of its own.
		return omniScheduler.getComputedSolutions();
	}

	@Override
	public boolean isOver() {
		return omniScheduler.isOver();
	}
}
