package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.task.ISingleTask;

import org.joda.time.Duration;

/**
 * The command to change the duration of a single task.
 */
public class SetSingleTaskDuration extends AbstractCommand {

    private final ISingleTask task;

    /**
     * Joda Duration is immutable, so keeping the reference leaves the command unchanged.
     */
    private final Duration duration;

    /**
     * Values are stored as given, null included; rule checks happen only in assertValidity.
     */
    public SetSingleTaskDuration(ISingleTask requirement, Duration newDuration) {
        this.task = requirement;
        this.duration = newDuration;
    }

    /**
     * @return the duration
     */
    public Duration getDuration() {
        return duration;
    }

    /**
     * @return the single task on which the duration will be set.
     */
    public ISingleTask getSingleTask() {
        return task;
    }

    @Override
    public String getName() {
        return Messages.getString("SetSingleTaskDuration.name");
    }

    @Override
    public String getFailureMessage() {
        return Messages.getString("SetSingleTaskDuration.fail");
    }

}
