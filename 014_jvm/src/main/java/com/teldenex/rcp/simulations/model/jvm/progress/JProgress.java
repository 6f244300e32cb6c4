/*
 * Wraps a facade progress record together with the facade task it belongs to, and answers the
 * delta, start, end, interval and progress queries by delegating to that record. The record is
 * held by the parent class and cast back on each access, while the task is kept here and only
 * feeds the occurrence count and the task accessor.
 */
package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.Progress;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.Task;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * @see Progress
 */
public class JProgress extends JObject implements Progress
{
    private final Task task;

    /**
     * Constructor
     * 
     * @param task
     * @param progress
     * @throws ModelException
     */
    public JProgress(Task task, com.teldenex.services.facade.data.Progress progress) throws ModelException
    {
        // The parent keeps the facade progress record; getInnerObject later casts it back.
        super(progress);
        this.task = task;
    }

    // --------------------Implements interface Progress--------------------

    public int getOccurrenceCount()
    {
        Task innerTask = getInnerTask();
        // Recurrent tasks report their own occurrence count; any other task, including a null one,
        // counts as a single occurrence.
        return (innerTask instanceof RecurrentTask) ? ((RecurrentTask)innerTask).getOccurenceCount() : 1;
    }

    public Duration getDelta()
    {
        return getInnerObject().getDelta();
    }

    public DateMidnight getEnd()
    {
        return getInnerObject().getEnd();
    }

    public Interval getInterval()
    {
        return getInnerObject().getInterval();
    }

    public Duration getProgress()
    {
        return getInnerObject().getProgress();
    }

    public DateMidnight getStart()
    {
        return getInnerObject().getStart();
    }

    /**
     * Inner progress accessor
     * 
     * @return the inner progress object associated with this progress
     */
    @Override
    public com.teldenex.services.facade.data.Progress getInnerObject()
    {
        // Relies on the constructor having handed a facade progress record to the parent, which
        // getFacadeObject returns.
        return (com.teldenex.services.facade.data.Progress)getFacadeObject();
    }

    /**
     * Inner task accessor
     * 
     * @return inner task associated with this
     */
    public Task getInnerTask()
    {
        return task;
    }

}
