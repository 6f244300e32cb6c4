package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Length planning class for the Solution.
 */
public class LengthPlanningIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Length Planning criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public LengthPlanningIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction 1, so a lower value wins, while gaps no larger than delta compare as equal.
		super(criteria, 1, delta);
	}
}
