package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;

/**
 * A criterion used to compare scheduling solutions: an indicator and the direction in which it is
 * better.
 */
public interface ICriterion {

	boolean isAscending();

	SolutionIndicator getIndicator();
}
