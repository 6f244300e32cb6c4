package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.job.Job;

import java.util.List;

/**
 * Produces several candidate solutions. Each one can become a job whose result is a
 * ResourcePlanner.
 */
public interface MultiPlanner {

	public String getId();
	
	/**
	 * The result of the planner scheduling
	 * @return solutions
	 */
	public List<MultiPlannerSolution> getSolutions();
	
	/**
	 * This one should create a job that can be scheduled later in an executor.
	 * @param scheduling which should be launched in the job
	 * @return A Job Object
	 */
	public Job<ResourcePlanner> createResourceSchedulingJob(MultiPlannerSolution scheduling);
	
}
