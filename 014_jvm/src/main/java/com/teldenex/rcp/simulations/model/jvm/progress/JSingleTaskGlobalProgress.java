package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskGlobalProgress;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.data.Progress;

import org.joda.time.Duration;

/**
 * see SingleTaskGlobalProgress class
 * 
 */
public class JSingleTaskGlobalProgress extends JProgress implements SingleTaskGlobalProgress
{
    /**
     * Constructor
     * 
     * @param singleTask
     * @param progress
     * @throws ModelException
     */
    public JSingleTaskGlobalProgress(final SingleTask singleTask,
            final Progress progress) throws ModelException
    {
        super(singleTask, progress);
    }

    /**
     * The accomplished duration is the progress of the inner object, or zero
     * when no progress is recorded
     */
    public Duration getAccomplishedDuration()
    {
        final Duration inner = getInnerObject().getProgress();
        // Missing progress counts as zero, so the remaining duration then equals the total.
        return inner != null ? inner : new Duration(0L);
    }

    /**
     * The remaining duration is the total duration (including its delta)
     * minus the accomplished duration
     */
    @Override
    public Duration getRemainingDuration()
    {
        final Duration total = getTotalDuration();
        final Duration progress = getAccomplishedDuration();
        // Negative when progress exceeds the total, e.g. total 8h with 10h accomplished gives -2h.
        return total.minus(progress);
    }

    public Duration getDurationDelta()
    {
        return getInnerObject().getDelta();
    }

    public com.teldenex.rcp.simulations.model.services.task.SingleTask getSingleTask()
    {
        // The cast holds because the constructor only accepts a facade SingleTask.
        return JFactory.createSingleTask((SingleTask)getInnerTask());
    }

    /**
     * The total duration is the duration from the task plus the delta,
     * multiplied by the occurrence count
     */
    public Duration getTotalDuration()
    {
        final Duration task = getSingleTask().getDuration();
        final Duration delta = getDurationDelta();
        final int occurence = getOccurrenceCount();
        // Delta is added per occurrence before multiplying, e.g. 2h task, 30min delta, 3
        // occurrences gives (2h + 30min) * 3 = 7h30.
        return new Duration((task.getMillis() + delta.getMillis()) * occurence);
    }
}
