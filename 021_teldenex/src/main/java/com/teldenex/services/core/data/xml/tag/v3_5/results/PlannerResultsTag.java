package com.teldenex.services.core.data.xml.tag.v3_5.results;

import com.teldenex.services.core.planner.SchedulerDriver;

/**
 * {@link PlannerResultsTag} v3.5 is extended to store {@link SchedulerDriver}
 * used.
 */
public class PlannerResultsTag
        extends com.teldenex.services.core.data.xml.tag.v2_0.results.PlannerResultsTag {

    /**
     * Stays null until addSchedulerDriver runs, so getSchedulerDriver returns null for results
     * without a driver tag.
     */
    private SchedulerDriver driver;

    /**
     * populates the {@code SchedulerDriver} used for current scheduling.
     * @param d the {@link SchedulerDriverTag} parsed.
     */
    public void addSchedulerDriver(final SchedulerDriverTag d) {
        // A later driver tag replaces an earlier one; only the last driver parsed is kept.
        driver = d.getSchedulerDriver();
    }

    @Override
    public SchedulerDriver getSchedulerDriver() {
        return driver;
    }
}
