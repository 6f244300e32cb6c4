package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

/**
 * This class is a base for context.
 * 
 */
public interface DAOBaseContext extends DAOContextFolder {

    /**
     * Gets the context linked to this base context
     */
    DAOContext getContext();

    /**
     * Sets the context linked to this base context
     */
    void setContext(DAOContext context) throws PersistenceException;

    /**
     * Gets the content of the planning
     */
    DAOContext getContent();

    /**
     * Sets the content of the planning
     */
    void setContent(DAOContext content) throws PersistenceException;

    /**
     * Gets the planning date when the planning was saved as base
     */
    DateTime getDate();

    /**
     * Sets the planning date when the planning was saved as base
     */
    void setDate(DateTime date) throws PersistenceException;

    /**
     * Gets the global achievement when the planning was saved as base
     */
    double getAchievement();

    /**
     * Sets the global achievement when the planning was saved as base
     */
    void setAchievement(double achievement) throws PersistenceException;

    /**
     * Gets the real cost
     */
    long getRealCost();

    /**
     * Sets the real cost
     */
    void setRealCost(long realCost) throws PersistenceException;
}
