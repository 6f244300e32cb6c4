package com.teldenex.services.facade.filter;

/**
 * A generic filter that can be associated to multiple methods.
 */
public interface GenericFilter {

    /**
     * Returns the filter associated with the method.
     * @return the filter associated with the method
     */
    Object getFilter();

}
