package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Planner that is linked to a progress session. Replacing the session may fail with a
 * PersistenceException.
 */
public interface DAOProgressPlanner extends DAOPlanner {
    /**
     * @return Returns the progressSession.
     */
    DAOProgressSession getProgressSession();

    /**
     * @param progressSession
     *            The progressSession to set.
     */
    void setProgressSession(DAOProgressSession progressSession) throws PersistenceException;
}
