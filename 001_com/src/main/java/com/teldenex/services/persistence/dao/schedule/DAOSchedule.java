package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.Set;

/**
 * Schedule that holds resources and tasks as sets. Only getters are declared for them.
 */
public interface DAOSchedule extends DAOAbstractSchedule {
    /**
     * @return Returns the resources.
     */
    Set<DAOResource> getResources();

    /**
     * @return Returns the tasks.
     */
    Set<DAOTask> getTasks();
}
