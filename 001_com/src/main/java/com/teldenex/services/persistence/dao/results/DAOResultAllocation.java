package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.planning.DAOTaskAllocation;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Task allocation that records a user and the planner that produced it. It is the element type of
 * DAOPlanner.getAllocations.
 */
public interface DAOResultAllocation extends DAOTaskAllocation {
    /**
     * @return Returns the user.
     */
    DAOUser getUser();

    /**
     * @param user
     *            The user to set.
     */
    void setUser(DAOUser user) throws PersistenceException;

    /**
     * @return Returns the planner.
     */
    DAOPlanner getPlanner();

    /**
     * @param planner
     *            The planner to set.
     */
    void setPlanner(DAOPlanner planner) throws PersistenceException;
}
