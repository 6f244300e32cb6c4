package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.task.DAOTask;

/**
 *
 * A DAOTaskDynField is used to attach an information to a task
 *
 */
public interface DAOTaskDynField extends DAODynField
{
    /**
     * Retrieves the task linked to the field
     *
     * @return the task linked to the field
     */
    DAOTask getTask();

    /**
     * Sets the task linked to the field
     *
     * @param task the task linked to the field
     */
    void setTask(DAOTask task);
}
