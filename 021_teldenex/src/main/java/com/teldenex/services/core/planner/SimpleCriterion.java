package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.facade.config.Criterion;

/**
 * Simple criterion bean, only tells direction and proposes the type of indicator
 */
public class SimpleCriterion implements Criterion {

	/**
	 * This gives the same result as the constructor.
	 */
	public static ICriterion create(SolutionIndicator indicator, boolean isAscending) {
		return new SimpleCriterion(indicator, isAscending);
	}
	
	/**
	 * Both fields are final, so a criterion never changes after it is built.
	 */
	private final boolean ascending;
	private final SolutionIndicator indicator;
	
	/**
	 * Constructor
	 */
	public SimpleCriterion(SolutionIndicator indicator, boolean ascending) {
		this.indicator = indicator;
		this.ascending = ascending;
	}

	/**
	 * @return the ascending
	 */
	@Override
	public boolean isAscending() {
		return ascending;
	}
	
	/**
	 * @return the indicator
	 */
	@Override
	public SolutionIndicator getIndicator() {
		return indicator;
	}

}
