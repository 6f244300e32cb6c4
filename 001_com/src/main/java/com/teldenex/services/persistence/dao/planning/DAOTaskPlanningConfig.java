package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.Map;

/**
 * Represents the managed object relative to the 'TaskPlanningConfig' concept
 */
public interface DAOTaskPlanningConfig extends DAOPlanningConfig {

    /**
     * Tasks are the map keys, so each task has at most one planned option.
     */
    public Map<DAOTask, DAOPlannedTaskOption> getTaskOptions();

}
