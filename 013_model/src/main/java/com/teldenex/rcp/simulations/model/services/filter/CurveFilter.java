package com.teldenex.rcp.simulations.model.services.filter;

/**
 * Objects which implements interface could be used as filters for the projection of records ({@link ICurve}).
 *
 * @see ICurve
 * @see ICurveRecord
 */
public interface CurveFilter extends Filter {

}
