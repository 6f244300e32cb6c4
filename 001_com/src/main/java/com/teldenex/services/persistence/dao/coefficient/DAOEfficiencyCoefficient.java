package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This class is an efficiency coefficient.
 * 
 */
public interface DAOEfficiencyCoefficient extends DAOResourceCoefficient {

    /**
     * Tests if the efficiency is cyclic
     */
    boolean isCyclic();

    /**
     * Sets the efficiency is cyclic
     */
    void setCyclic(boolean cyclic) throws PersistenceException;

}
