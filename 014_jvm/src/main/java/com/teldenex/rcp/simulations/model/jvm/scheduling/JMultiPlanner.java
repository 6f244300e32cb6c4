/*
 * Wraps a facade multi planner so the screens can list the solutions it found and plan one of them
 * out. getSolutions wraps each facade solution in a new JSolution. createResourceSchedulingJob
 * maps a model solution back to its facade solution by id, asks the facade for its scheduling job,
 * and chains after it a job that wraps the facade result as a model resource planner.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The result of a multi-solution planning (facade multi planner): the solutions found, each of
 * which can be planned out into a resource planner.
 */
public class JMultiPlanner extends JObject implements MultiPlanner {

	public JMultiPlanner(com.teldenex.services.facade.MultiPlanner planner) throws ModelException {
		super(planner);
	}

	/** A model solution over a facade one. */
	private static class JSolution implements MultiPlannerSolution {
		/**
		 * Id and indicator values are read from this facade solution on each call.
		 */
		private final com.teldenex.services.facade.MultiPlannerSolution solution;

		JSolution(com.teldenex.services.facade.MultiPlannerSolution solution) {
			this.solution = solution;
		}

		@Override
		public String getId() {
			return solution.getId();
		}

		@Override
		public Map<SolutionIndicator, Long> getIndicatorsValues() {
			// The facade map is returned as is, not copied.
			return solution.getIndicatorsValues();
		}
	}

	@Override
	public String getId() {
		return getInnerObject().getId();
	}

	@Override
	public List<MultiPlannerSolution> getSolutions() {
		// New wrappers are made on every call, so two lists hold different JSolution objects for
		// the same solution; solutions are matched by id, not by identity.
		List<MultiPlannerSolution> solutions = new LinkedList<MultiPlannerSolution>();
		for (com.teldenex.services.facade.MultiPlannerSolution solution : getInnerObject().getSolutions())
			solutions.add(new JSolution(solution));
		return solutions;
	}

	/**
	 * The facade solution is found by id; an unknown solution gives null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Job<ResourcePlanner> createResourceSchedulingJob(MultiPlannerSolution scheduling) {
		com.teldenex.services.facade.MultiPlannerSolution facadeSolution = null;
		// The whole list is scanned, so if two facade solutions shared an id the last would be
		// taken. A null argument never matches, so it gives null.
		for (com.teldenex.services.facade.MultiPlannerSolution solution : getInnerObject().getSolutions()) {
			if (scheduling != null && solution.getId().equals(scheduling.getId()))
				facadeSolution = solution;
		}
		if (facadeSolution == null)
			return null;
		final Job<com.teldenex.services.facade.ResourcePlanner> schedulingJob = getInnerObject().createResourceSchedulingJob(facadeSolution);
		// This job reads schedulingJob.getResult(), so it relies on running after the scheduling
		// job.
		SingleJob<ResourcePlanner> job = new SingleJob<ResourcePlanner>("Retrieving results ...") { //$NON-NLS-1$
			@Override
			protected ResourcePlanner run() throws Exception {
				return JFactory.createResourcePlanner(schedulingJob.getResult());
			}
		};
		// The facade job and the wrapping job go into the folder in that order. A generic array
		// cannot be created in Java, so a raw Job array is used, which is why the method
		// suppresses unchecked warnings.
		return new JobFolder<ResourcePlanner>("Process running ...", 1, new Job[] { schedulingJob, job }); //$NON-NLS-1$
	}

	@Override
	public com.teldenex.services.facade.MultiPlanner getInnerObject() {
		return (com.teldenex.services.facade.MultiPlanner) getFacadeObject();
	}
}
