package com.teldenex.rcp.simulations.model.services.curve;

/**
 * A coefficient curve.
 * 
 * 
 * @param <E>
 */
public interface CoefficientCurve<E> extends FixedCurve<E> {

}
