package com.teldenex.services.persistence.dao.curve;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.coefficient.DAOStaticCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

/**
 * This class is a fixed curve.
 * 
 */
public interface DAOFixedCurve extends DAOCurve<Double> {

    /**
     * Gets the values of the curve
     */
    Double[] getValues();

    /**
     * Sets the values of the curve
     */
    void setValues(Double[] values) throws PersistenceException;

    /**
     * Gets the value unit of the curve
     */
    TimeUnit getValueUnit();

    /**
     * Sets the value unit of the curve
     */
    void setValueUnit(TimeUnit valueUnit) throws PersistenceException;

	/**
	 * Gets the period count of the curves
	 */
	int getPeriodCount();

	/**
	 * Sets the period count of the curves
	 */
	void setPeriodCount(int periodCount) throws PersistenceException;

    /**
     * Gets the period unit of the curve
     */
    TimeUnit getPeriodUnit();

    /**
     * Sets the period unit of the curve
     */
    void setPeriodUnit(TimeUnit periodUnit) throws PersistenceException;

    /**
     * Gets start date of the curve
     */
    DateTime getStartDate();

    /**
     * Sets start date of the curve
     */
    void setStartDate(DateTime startDate) throws PersistenceException;

    /**
     * Gets end date of the curve
     */
    DateTime getEndDate();

    /**
     * Sets end date of the curve
     */
    void setEndDate(DateTime endDate) throws PersistenceException;

    /**
     * Gets coefficient of the curve
     */
    DAOStaticCoefficient getCoefficient();

    /**
     * Sets coefficient of the curve
     */
    void setCoefficient(DAOStaticCoefficient coefficient) throws PersistenceException;
   
}
