package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;

/**
 * Coefficient that introduces an increase or decrease in the task's advancement
 */
public interface DAOStaticCoefficient extends DAOSimpleCoefficient
{
    /**
     * Gets the curve that defines the additional advancement
     *
     * @return a fixed curve containing the advancement
     */
    DAOFixedCurve getCurve();

    /**
     * Sets the curve that defines the additional advancement
     *
     * @param fixedCurve a fixed curve containing the advancement
     */
    void setCurve(DAOFixedCurve fixedCurve);
}
