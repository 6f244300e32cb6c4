/*
 * Narrows ResourceCoefficient so that clone returns a StockCoefficient, sparing callers a cast.
 */
package com.teldenex.services.facade;

public interface StockCoefficient extends ResourceCoefficient {

    @Override
    public StockCoefficient clone();

}
