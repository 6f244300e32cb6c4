/*
 * Adds no members of its own to AbstractContext, serving only as a distinct subtype.
 */
package com.teldenex.rcp.simulations.model.services.context;

public interface ContextFolder extends AbstractContext {

}
