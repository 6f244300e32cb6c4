package com.teldenex.rcp.simulations.model.services.curve;

import com.teldenex.rcp.simulations.model.services.entity.IAdaptable;

/**
 * A Curve interface that agregate all type of curves.
 * 
 * 
 * @param <E>
 */
public interface Curve<E> extends IAdaptable {

}
