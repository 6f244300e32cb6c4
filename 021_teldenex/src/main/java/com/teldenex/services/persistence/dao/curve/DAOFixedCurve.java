package com.teldenex.services.persistence.dao.curve;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.coefficient.DAOStaticCoefficient;

import org.joda.time.DateTime;

/**
 * Curve that contains only fixed value periods.
 */
public interface DAOFixedCurve extends DAOCurve<Double>
{
    /**
     * Retrieves the curve's values.
     *
     * @return a list of values
     */
    Double[] getValues();

    /**
     * Sets the curve's values.
     *
     * @param values a list of values
     */
    void setValues(Double[] values);

    /**
     * Retrieves the curve's value unit
     *
     * @return the value unit
     */
    TimeUnit getValueUnit();

    /**
     * Sets the curve's value unit
     *
     * @param valueUnit the value unit
     */
    void setValueUnit(TimeUnit valueUnit);

    /**
     * Retrieves the number of periods
     *
     * @return the number of periods
     */
    int getPeriodCount();

    /**
     * Sets the number of periods
     *
     * @param periodCount the number of periods
     */
    void setPeriodCount(int periodCount);

    /**
     * Retrieves the period unit
     *
     * @return the period unit
     */
    TimeUnit getPeriodUnit();

    /**
     * Sets the period unit
     *
     * @param periodUnit the period unit
     */
    void setPeriodUnit(TimeUnit periodUnit);

    /**
     * Retrieves the start date
     *
     * @return the start date
     */
    DateTime getStartDate();

    /**
     * Sets the start date
     *
     * @param startDate the start date
     */
    void setStartDate(DateTime startDate);

    /**
     * Retrieves the end date
     *
     * @return the end date
     */
    DateTime getEndDate();

    /**
     * Sets the end date
     *
     * @param endDate the end date
     */
    void setEndDate(DateTime endDate);

    /**
     * Retrieves the linked coefficient
     *
     * @return the coefficient
     */
    DAOStaticCoefficient getCoefficient();

    /**
     * Sets the linked coefficient
     *
     * @param coefficient the coefficient
     */
    void setCoefficient(DAOStaticCoefficient coefficient);
}
