/*
 * Describes one multi-planner solution: an identifier plus a long value for each solution
 * indicator.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.enums.SolutionIndicator;

import java.util.Map;

public interface MultiPlannerSolution {
	
	/**
	 * @return the id
	 */
	public String getId();
	
	/**
	 * @return the indicatorsValues
	 */
	public Map<SolutionIndicator, Long> getIndicatorsValues();
	
	
	
}
