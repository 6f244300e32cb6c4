package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.dao.resource.DAOResource;

import java.util.Map;

/**
 * Represents the managed object relative to the 'ResourcePlanningConfig' concept
 */
public interface DAOResourcePlanningConfig extends DAOTaskPlanningConfig {

    /**
     * This extends the task config, so a resource config also carries getTaskOptions. Each
     * resource key has one option.
     */
    public Map<DAOResource, DAOPlannedResourceOption> getResourceOptions();

}
