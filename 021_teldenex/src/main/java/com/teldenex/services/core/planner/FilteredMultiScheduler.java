/*
 * Filtered scheduler that passes solution listing and per-solution scheduler creation straight
 * through to the wrapped MultiScheduler.
 */
package com.teldenex.services.core.planner;

import java.util.List;

public class FilteredMultiScheduler extends FilteredResourceScheduler
{
    /**
     * Same object as passed to the superclass, kept typed for the delegating methods.
     */
    private final MultiScheduler multiScheduler;

    public FilteredMultiScheduler(MultiScheduler scheduler)
    {
        super(scheduler);
        multiScheduler = scheduler;
    }

    public List<Solution> getSolutions()
    {
        return multiScheduler.getSolutions();
    }

    /**
     * Returns whatever the multi-scheduler creates for the solution with this id.
     */
    public ResourceScheduler createResourceScheduler(String solutionId)
    {
        return multiScheduler.createResourceScheduler(solutionId);
    }
}
