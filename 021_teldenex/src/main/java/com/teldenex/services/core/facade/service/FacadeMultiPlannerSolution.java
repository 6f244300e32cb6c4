/*
 * Read-only view of one scheduler solution, giving its id and its indicator values.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.planner.Solution;
import com.teldenex.services.facade.MultiPlannerSolution;

import java.util.HashMap;
import java.util.Map;

/**
 * Facade solution for multi scheduler
 * <p>
 */
public class FacadeMultiPlannerSolution implements MultiPlannerSolution {

	/**
	 * Wrapped solution
	 */
	private final Solution solution;

	/**
	 * Creates a new object
	 * 
	 * @param solution
	 *            Solution
	 */
	FacadeMultiPlannerSolution(Solution solution) {
		this.solution = solution;
	}

	@Override
	public String getId() {
		return solution.getId();
	}

	@Override
	public Map<SolutionIndicator, Long> getIndicatorsValues() {
		// Returns a copy, so changes the caller makes to the map do not reach the solution's own
		// indicators.
		return new HashMap<SolutionIndicator, Long>(solution.getIndicators());
	}
}
