package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Delay Task Goal class for the solution.
 */
public class DelayTaskGoalIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Delay Task Goal criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public DelayTaskGoalIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction 1 prefers the lower value. Which indicator is read comes from the criteria
		// argument, not this class.
		super(criteria, 1, delta);
	}
}
