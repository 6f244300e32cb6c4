/*
 * Read-only sort criterion that adds an indicator and a direction to ICriterion.
 */
package com.teldenex.services.facade.config;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.planner.ICriterion;

public interface Criterion extends ICriterion {
    boolean isAscending();
    SolutionIndicator getIndicator();
}
