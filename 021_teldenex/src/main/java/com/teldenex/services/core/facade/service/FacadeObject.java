package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.ModelObject;

/**
 * This interface designates a class handling facade objects
 * <p>
 */
public interface FacadeObject {

    /**
     * Factory for facade
     */
    public static final Factory FACTORY = Factory.getInstance();

    /**
     * Retrieves the wrapped identifier of the inner
     *
     * @return Inner identifier
     */
    public String getId();

    /**
     * Retrieves the inner object encapsulated by the facade
     *
     * @return Inner object
     */
    public ModelObject getInnerObject();
}
