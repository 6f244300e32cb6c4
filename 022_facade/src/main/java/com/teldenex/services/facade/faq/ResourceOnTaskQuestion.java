package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SingleTask;

import org.joda.time.DateMidnight;

/**
 * <p>User questions about why resource doesn't work on task on specified day.
 * </p>
 */
public interface ResourceOnTaskQuestion extends Question
{
    /**
     * Returns task that was questionized,
     *
     * @return questionized task
     */
    public SingleTask getTask();

    /**
     * Returns resource that was questionized.
     *
     * @return questionized resource
     */
    public ResourceSet getResource();

    /**
     * Returns day that was questionized.
     *
     * @return questionized day
     */
    public DateMidnight getDay();
}
