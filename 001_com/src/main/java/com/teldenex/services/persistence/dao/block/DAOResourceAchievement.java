/*
 * Block recording what a simple resource achieved on a single task, keeping an initial quantity
 * beside the quantity inherited from DAOBlock and a free-form string status.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOResourceAchievement extends DAOBlock {

    public DAOSingleTask getTask();

    public void setTask(DAOSingleTask task) throws PersistenceException;

    public DAOSimpleResource getResource();

    public void setResource(DAOSimpleResource resource) throws PersistenceException;

    /**
     * Kept apart from getQuantity, which DAOBlock already supplies.
     */
    public long getInitialQuantity();

    public void setInitialQuantity(long initialQuantity) throws PersistenceException;

    public String getStatus();

    public void setStatus(String status) throws PersistenceException;

}
