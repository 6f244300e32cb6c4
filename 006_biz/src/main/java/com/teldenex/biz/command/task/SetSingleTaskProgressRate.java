package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.task.ISingleTask;

/**
 * The command to change the progress rate of a single task.
 */
public class SetSingleTaskProgressRate extends AbstractCommand {

    private final ISingleTask task;

    /**
     * Any double is accepted, with no range check, including negative values and NaN.
     */
    private final double newProgress;

    /**
     * Nothing is validated on construction; call assertValidity before the command is used.
     */
    public SetSingleTaskProgressRate(ISingleTask requirement, double newProgressRate) {
        this.task = requirement;
        this.newProgress = newProgressRate;
    }

    /**
     * @return the newProgress
     */
    public double getNewProgress() {
        return newProgress;
    }

    /**
     * @return the single task on which the progress rate will be set.
     */
    public ISingleTask getSingleTask() {
        return task;
    }

    @Override
    public String getName() {
        return Messages.getString("SetSingleTaskProgressRate.name");
    }

    @Override
    public String getFailureMessage() {
        // Becomes the first line of the ValidationException text.
        return Messages.getString("SetSingleTaskProgressRate.fail");
    }

}
