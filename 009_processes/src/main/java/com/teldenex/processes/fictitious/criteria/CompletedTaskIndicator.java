package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Completed task indicator class for the solution.
 */
public class CompletedTaskIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Completed Task criteria.
	 *
	 * @param criteria            the criteria
	 * @param delta   the delta
	 */
	public CompletedTaskIndicator(final TypeIndicatorSolution criteria, long delta) {
		// Direction -1, so a higher indicator value wins. The criteria argument chooses which
		// value is read.
		super(criteria, -1, delta);
	}
}
