package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.Answer;

import java.util.List;

/**
 * Result of a job created by ResourcePlanner.createDiagnosisSchedulingJob.
 */
public interface DiagnosisPlanner {

	public String getId();
	
	/**
	 * The result of the planner scheduling
	 * @return answers
	 */
	public List<Answer> getAnswers();
	
}
