package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Task Goal reached indicator class for the Solution.
 */
public class TaskGoalReachedIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Task Goal reached criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public TaskGoalReachedIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction -1 here, so the higher value wins, as in ProjectGoalReachedIndicator.
		super(criteria, -1, delta);
	}
}
