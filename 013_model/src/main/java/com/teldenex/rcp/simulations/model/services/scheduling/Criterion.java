package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.enums.SolutionIndicator;

/**
 * The interface of a criterion to use to compare scheduling solutions
 */
public interface Criterion {

	/**
	 * @return the solution indicator
	 */
	public SolutionIndicator getIndicator();

	/**
	 * @return <code>true</code> if the order is ascending, <code>false</code>
	 *         if descending
	 */
	public boolean isAscending();
}
