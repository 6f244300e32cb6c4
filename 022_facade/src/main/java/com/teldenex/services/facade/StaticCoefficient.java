package com.teldenex.services.facade;

import com.teldenex.services.facade.curve.Curve;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Coefficient carrying a curve of doubles that validateCurve can check.
 */
public interface StaticCoefficient extends SimpleCoefficient {

    /**
     * 
     * @return a curve (Vector<Quantity>) coefficient
     */
    public Curve<Double> getCurve();

    /**
     * 
     * @param curve
     *            a curve (Vector<Quantity>) coefficient
     */
    public void setCurve(Curve<Double> curve) throws ServiceException;

    /**
     * @param curve
     *            a curve (Vector<Quantity>) coefficient
     * @return true if the given curve is a curve (Vector<Quantity>)
     *         coefficient, false otherwise
     */
    public boolean validateCurve(Curve<Double> curve);

    /**
     * Covariant clone keeps the StaticCoefficient type without a cast. Subinterfaces narrow it
     * again.
     */
    @Override
    public StaticCoefficient clone();
}
