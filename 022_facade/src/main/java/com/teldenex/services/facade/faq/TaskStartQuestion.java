package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Task;

import org.joda.time.DateMidnight;

/**
 * <p>User question about why resources doesn't work on specified task on
 * specified day.</p>
 */
public interface TaskStartQuestion extends Question
{
    /**
     * Returns task that was questionized.
     *
     * @return questionized task
     */
    public Task getTask();
    
    /**
     * Returns day that was questionized.
     *
     * @return questionized day
     */
    public DateMidnight getDay();
}
