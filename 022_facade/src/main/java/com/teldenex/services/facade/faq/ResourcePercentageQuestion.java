package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SingleTask;

import org.joda.time.DateMidnight;

/**
 * <p>User question asked about resource allocation on specified task and day -
 * if resource does work on the task, but percentage of allocation is not equal
 * to 100.</p>
 */
public interface ResourcePercentageQuestion extends Question
{
    /**
     * Returns resource that was questionized.
     *
     * @return questionized resource
     */
    public ResourceSet getResource();

    /**
     * Returns task that was questionized,
     *
     * @return questionized task
     */
    public SingleTask getTask();

    /**
     * Returns day that was questionized.
     *
     * @return questionized day
     */
    public DateMidnight getDay();
}
