/*
 * Command carrying the requirement to delete; its name and failure message come from the task
 * message bundle, and validity checking is inherited from the base command.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;

/**
 * The command to delete a requirement
 */
public class DeleteRequirement extends AbstractCommand {

    private final ModelRequirement req;

    public DeleteRequirement(ModelRequirement req) {
        this.req = req;
    }

    @Override
    public String getName() {
        return Messages.getString("DeleteRequirement.name");
    }

    public ModelRequirement getRequirement() {
        return req;
    }

    @Override
    public String getFailureMessage() {
        return Messages.getString("DeleteRequirement.invalidity");
    }

}
