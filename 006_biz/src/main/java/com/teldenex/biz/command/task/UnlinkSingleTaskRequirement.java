/*
 * Command naming a single task and a requirement whose link is to be removed; its name and failure
 * text are bundle templates filled with the task's name.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.task.ISingleTask;

/**
 * The command to remove the link between a requirement and a single task.
 */
public class UnlinkSingleTaskRequirement extends AbstractCommand {

    private final ISingleTask singleTask;
    private final ModelRequirement requirement;

    public UnlinkSingleTaskRequirement(ISingleTask singleTask, ModelRequirement requirement) {
        this.singleTask = singleTask;
        this.requirement = requirement;
    }

    @Override
    public String getName() {
        // fillMessage replaces <%1> with the task's name, so the task must not be null when the
        // name is asked for.
        return fillMessage(Messages.getString("UnlinkSingleTaskRequirement.name"), singleTask.getName());
    }

    /**
     * @return the singleTask
     */
    public ISingleTask getSingleTask() {
        return singleTask;
    }

    /**
     * @return the requirement
     */
    public ModelRequirement getRequirement() {
        return requirement;
    }

    @Override
    public String getFailureMessage() {
        // Same substitution as the name, using the failure template.
        return fillMessage(Messages.getString("UnlinkSingleTaskRequirement.fail"), singleTask.getName());
    }

}
