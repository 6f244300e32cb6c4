package com.teldenex.rcp.simulations.model.jvm.entity;

/**
 * Gives access to the wrapped lower-level object.
 */
public interface IJObject {
    /**
     * Methods needed for each Joda type in order to get the low level objects
     *
     * @return The inner object
     */
    Object getInnerObject();
}
