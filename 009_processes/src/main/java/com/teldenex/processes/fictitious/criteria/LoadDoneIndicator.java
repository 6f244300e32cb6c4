package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

/**
 * Load Done indicator class for the solution.
 */
public class LoadDoneIndicator extends AbstractIndicatorSolution {

	/**
	 * Instantiates a new Optimal load done.
	 *
	 * @param criteria            the criteria
	 */
	public LoadDoneIndicator(final TypeIndicatorSolution criteria) {
		// Direction -1 with delta 0, so any strictly higher value wins and only exact equality
		// ties.
		super(criteria, -1, 0);
	}
}
