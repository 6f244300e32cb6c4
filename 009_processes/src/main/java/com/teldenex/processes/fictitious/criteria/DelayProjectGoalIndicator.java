package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Delay Project Goal class for the Solution.
 */
public class DelayProjectGoalIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new delay Project Goal criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public DelayProjectGoalIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction 1, so the lower indicator value is better. Differences up to delta count as
		// ties.
		super(criteria, 1, delta);
	}
}
