package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Planner that is tied to a context. Changing the context may fail with a PersistenceException.
 */
public interface DAOContextPlanner extends DAOPlanner {
    /**
     * @return Returns the context.
     */
    DAOContext getContext();

    /**
     * @param context
     *            The context to set.
     */
    void setContext(DAOContext context) throws PersistenceException;
}
