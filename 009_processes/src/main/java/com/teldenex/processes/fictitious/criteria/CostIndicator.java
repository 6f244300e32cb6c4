package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Cost indicator class for the solution.
 */
public class CostIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Cost criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public CostIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction 1, so the lower indicator value wins once the gap exceeds delta.
		super(criteria, 1, delta);
	}
}
