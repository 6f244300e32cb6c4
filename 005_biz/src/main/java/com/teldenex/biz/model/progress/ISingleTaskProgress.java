package com.teldenex.biz.model.progress;

import com.teldenex.biz.ApplicationException;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

/**
 * ProgressService reads getProgress() and getTaskLengthDelta() without a null check. Both must be
 * non-null, and the progress is empty when both are zero millis.
 */
public interface ISingleTaskProgress extends ITaskProgress {

    /** Obtain start date provided by the progress. */
    public DateMidnight getStartDate();

    /** Obtain end date provided by the progress. */
    public DateMidnight getEndDate();

    /** Obtain task duration difference from planned by the progress. */
    public Duration getTaskLengthDelta();
    
    /** Update task duration requested for that progress. */
    public void setTaskLengthDelta(Duration d) throws ApplicationException, ValidationException;

    /** Obtain the progress duration. */
    public Duration getProgress();

    /**
     * Obtain task duration provided by the progress.
     */
    public Duration getTaskDuration();

	/** Obtain task intensity provided by the progress. */
	public double getTaskIntensity();

}
