package com.teldenex.services.persistence.dao.coefficient;

/**
 * Coefficient that introduces an increase or decrease in the task's duration
 */
public interface DAOConstantCoefficient extends DAOSimpleCoefficient
{
    /**
     * Retrieves the additional duration
     *
     * @return the additional duration
     */
    double getValue();

    /**
     * Sets the additional duration
     *
     * @param value the additional duration
     */
    void setValue(double value);
}
