package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Project Goal reached indicator class for the Solution.
 */
public class ProjectGoalReachedIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Project Goal reached criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public ProjectGoalReachedIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction -1 favours the higher value. A gap must exceed delta before either solution is
		// preferred.
		super(criteria, -1, delta);
	}
}
