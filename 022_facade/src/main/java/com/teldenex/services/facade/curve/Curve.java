package com.teldenex.services.facade.curve;

/* ---------------------------------------------------------------------------
 *
 * Basic interface for curve
 *
 * --------------------------------------------------------------------------- */

public interface Curve<E> {

}
