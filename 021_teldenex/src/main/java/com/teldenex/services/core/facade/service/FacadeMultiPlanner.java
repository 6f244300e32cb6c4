/*
 * Facade planner over a multi scheduler. It lists the candidate solutions the scheduler found and,
 * for a chosen one, builds a job that runs a resource scheduling and yields each result as a
 * ResourcePlanner. The same FilteredMultiScheduler is passed to the parent FacadeResourcePlanner
 * and kept here, so both work on one scheduler.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.services.core.facade.service.job.FacadeJobFolder;
import com.teldenex.services.core.planner.FilteredMultiScheduler;
import com.teldenex.services.core.planner.MultiScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.core.planner.Solution;
import com.teldenex.services.facade.MultiPlanner;
import com.teldenex.services.facade.MultiPlannerSolution;
import com.teldenex.services.facade.ResourcePlanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade planner for a Multi scheduler
 * <p>
 */
public class FacadeMultiPlanner extends FacadeResourcePlanner implements
		MultiPlanner {

	/**
	 * Planner
	 */
	private final FilteredMultiScheduler multiScheduler;

	/**
	 * Creates a new planner
	 * 
	 * @param sched
	 *            Source scheduler
	 */
	protected FacadeMultiPlanner(FilteredMultiScheduler sched) {
		super(sched);
		this.multiScheduler = sched;
	}

	/**
	 * Creates a new planner
	 * 
	 * @param sched
	 *            Source scheduler
	 */
	protected FacadeMultiPlanner(MultiScheduler sched) {
		// A raw MultiScheduler is wrapped in a FilteredMultiScheduler before reaching the main
		// constructor.
		this(new FilteredMultiScheduler(sched));
	}

	@Override
	public List<MultiPlannerSolution> getSolutions() {
		List<MultiPlannerSolution> set = new ArrayList<MultiPlannerSolution>();
		// One facade per solution, in the order the scheduler returns them, in a new list on each
		// call.
		for (Solution s : multiScheduler.getSolutions()) {
			set.add(new FacadeMultiPlannerSolution(s));
		}
		return set;
	}

	@Override
	public Job<ResourcePlanner> createResourceSchedulingJob(
			MultiPlannerSolution solution) {
		Assert.notNull(solution);
		// Only the solution's id is used for the lookup; an id the scheduler does not know gives
		// null and is rejected.
		ResourceScheduler scheduler = multiScheduler
				.createResourceScheduler(solution.getId());
		if (scheduler == null) {
			throw new IllegalArgumentException("Unknown solution");
		}
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, ResourcePlanner> c = new Convertor<Scheduler, ResourcePlanner>() {
			@Override
			public ResourcePlanner to(Scheduler e) {
				// Each scheduler the job yields is cast to ResourceScheduler, so any other
				// Scheduler type would fail with ClassCastException.
				return new FacadeResourcePlanner((ResourceScheduler) e);
			}
		};

		Job<ResourcePlanner> pjob = new FacadeJobFolder<ResourcePlanner, Scheduler>(
				job, c);
		return pjob;
	}
}
