package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'TaskDynField' concept
 */
public interface DAOTaskDynField extends DAODynField {

    /**
     * Ties the field to a task, mirroring the resource link in DAOResourceDynField.
     */
    public DAOTask getTask();

    public void setTask(DAOTask task) throws PersistenceException;

}
