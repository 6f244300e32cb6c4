package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This class is a constant coefficient.
 * 
 */
public interface DAOConstantCoefficient extends DAOSimpleCoefficient {

    /**
     * Gets the value
     */
    double getValue();

    /**
     * Sets the value
     */
    void setValue(double value) throws PersistenceException;

}
