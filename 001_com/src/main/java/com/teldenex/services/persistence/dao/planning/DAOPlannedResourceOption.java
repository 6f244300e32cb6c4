package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'PlannedResourceOption' concept
 */
public interface DAOPlannedResourceOption extends DAOPlannedOption {

    /**
     * The owner is a DAOResourcePlanningConfig, which maps each resource to exactly one such
     * option.
     */
    public DAOResourcePlanningConfig getPlanningSelection();

    public void getPlanningSelection(DAOResourcePlanningConfig planningSelection) throws PersistenceException;

}
