package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Revenue indicator class for the solution.
 */
public class RevenueIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Revenue criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public RevenueIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction -1, so a higher value is better once it differs by more than delta.
		super(criteria, -1, delta);
	}
}
