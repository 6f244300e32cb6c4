/*
 * Adapts a facade FixedCurve by delegating each getter straight to the wrapped curve: start and
 * end dates, period count and unit, value unit and values. getInnerObject narrows the stored
 * facade object to the fixed-curve type that the constructor requires.
 */
package com.teldenex.rcp.simulations.model.jvm.curve;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.curve.FixedCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * @see FixedCurve
 */
public class JFixedCurve<E> extends JCurve<E> implements FixedCurve<E> {

    /**
     * Create a new JFixedCurve
     * 
     * @param innerObject
     *            The service curve to adapt for Joda based objects
     */
    public JFixedCurve(com.teldenex.services.facade.curve.FixedCurve<E> innerObject) throws ModelException {
        super(innerObject);
    }

    @Override
    public DateTime getEndDate() {
        // The facade already supplies Joda DateTime values, so no conversion is applied.
        return getInnerObject().getEndDate();
    }

    @Override
    public int getPeriodCount() {
        return getInnerObject().getPeriodCount();
    }

    @Override
    public TimeUnit getPeriodUnit() {
        return getInnerObject().getPeriodUnit();
    }

    @Override
    public DateTime getStartDate() {
        return getInnerObject().getStartDate();
    }

    @Override
    public TimeUnit getValueUnit() {
        return getInnerObject().getValueUnit();
    }

    @Override
    public Object[] getValues() {
        // The array comes directly from the facade curve, with no conversion of its elements to
        // the element type E.
        return getInnerObject().getValues();
    }

    @Override
    public com.teldenex.services.facade.curve.FixedCurve<E> getInnerObject() {
        return (com.teldenex.services.facade.curve.FixedCurve<E>) super.getFacadeObject();
    }
}
