/*
 * Requirement attached to one single task, the task-level counterpart of PermanentRequirement.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.task.SingleTask;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;

public class Requirement extends AbstractRequirement implements DAORequirement {
    @MDOneOneRelation(opposite = "requirements", cascade = false)
    private SingleTask task;

    @Override
    public DAOSingleTask getTask() {
        return task;
    }

    @Override
    public void setTask(DAOSingleTask task) {
        // Casts to SingleTask, so another DAOSingleTask implementation throws ClassCastException;
        // null detaches the requirement.
        this.task = (SingleTask) task;
    }
}
