package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Cash flow indicator class for the solution.
 */
public class CashFlowIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Optimal Cash Flow.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public CashFlowIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction -1, so the solution with the higher indicator value wins once the gap exceeds
		// delta.
		super(criteria, -1, delta);
	}
}
