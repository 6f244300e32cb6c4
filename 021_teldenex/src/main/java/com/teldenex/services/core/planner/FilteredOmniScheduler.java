/*
 * Filtered scheduler that forwards solution queries, completion state and the computed-solution
 * count to the wrapped OmniScheduler.
 */
package com.teldenex.services.core.planner;

import java.util.List;

public class FilteredOmniScheduler extends FilteredResourceScheduler
{
    /**
     * Same object as passed to the superclass, kept typed for the delegating methods.
     */
    private final OmniScheduler omniScheduler;

    public FilteredOmniScheduler(OmniScheduler scheduler)
    {
        super(scheduler);
        omniScheduler = scheduler;
    }

    public List<Solution> getSolutions()
    {
        return omniScheduler.getSolutions();
    }

    public ResourceScheduler createResourceScheduler(String solutionId)
    {
        return omniScheduler.createResourceScheduler(solutionId);
    }

    /**
     * Reports whether the wrapped scheduler says it is over.
     */
    public boolean isOver()
    {
        return omniScheduler.isOver();
    }

    /**
     * Returns the wrapped scheduler's getSolutionsComputed value under a different name.
     */
    public int getComputedSolutions()
    {
        return omniScheduler.getSolutionsComputed();
    }
}
