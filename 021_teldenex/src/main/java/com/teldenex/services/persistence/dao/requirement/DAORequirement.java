/*
 * A requirement tied to one DAOSingleTask, the per-task counterpart of the project-level permanent
 * requirement.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOSingleTask;

public interface DAORequirement extends DAOAbstractRequirement {

    public DAOSingleTask getTask();

    public void setTask(DAOSingleTask task);
}
