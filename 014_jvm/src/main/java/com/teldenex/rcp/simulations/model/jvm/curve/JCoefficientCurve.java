package com.teldenex.rcp.simulations.model.jvm.curve;

import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.curve.FixedCurve;

/**
 * @see CoefficientCurve
 */
public class JCoefficientCurve<E> extends JFixedCurve<E> implements CoefficientCurve<E> {

    /**
     * Create a new JCoefficientCurve
     * 
     * @param innerObject
     *            The service fixed-curve to adapt for Joda based objects
     */
    public JCoefficientCurve(FixedCurve<E> innerObject) throws ModelException {
        super(innerObject);
    }
}
